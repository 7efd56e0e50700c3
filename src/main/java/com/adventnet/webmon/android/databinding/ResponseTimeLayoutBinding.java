/*
 * Holds typed references to the 45 views of response_time_layout under a LinearLayout root:
 * checkboxes, text views, legend containers, a location Spinner, a pager, a TabLayout and an
 * MPAndroidChart LineChart. Both inflate overloads build the view tree and pass it to bind. Bind
 * finds every view by id in one fixed pass and only then calls the private constructor. The result
 * is immutable, so callers read the public final fields rather than calling findViewById. A layout
 * that lacks any of the ids fails inside bind instead of later at first use.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public final class ResponseTimeLayoutBinding implements ViewBinding {
  /**
   * The inflated root. Bind casts the passed view to LinearLayout, so the layout must have a
   * LinearLayout at its top, and getRoot hands this same object back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checkBox fields, and checkbox further down, are AppCompatCheckBox views found by the id of
   * the same name. Like every public field here, they are final, assigned once in the constructor
   * and never null after bind returns, because bind throws rather than pass a missing view
   * through.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxConnection;

  @NonNull
  public final AppCompatCheckBox checkBoxDns;

  @NonNull
  public final AppCompatCheckBox checkBoxDownload;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPConnection;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPDownload;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPLogin;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPUpload;

  /**
   * Fields are declared in name order with capitals before lowercase, which is why
   * checkBoxFTPUpload precedes checkBoxFirstByte. Bind looks the views up, and the constructor
   * takes them, in this same order.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxFirstByte;

  @NonNull
  public final AppCompatCheckBox checkBoxSSL;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSConnection;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSDns;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSDocument;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSDownload;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSFirstByte;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSPageLoad;

  @NonNull
  public final AppCompatCheckBox checkBoxWPSStartRenderer;

  /**
   * Bound from the id checkbox, which differs from the checkBox prefix only by case, so it sorts
   * after all the checkBox fields.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Declared as LinearLayout, so the view carrying defaultLegendView must be one. Another widget
   * type under that id makes the assignment in bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout defaultLegendView;

  @NonNull
  public final LinearLayout ftpTransferLegendBox;

  /**
   * Typed as plain View, so whatever widget the layout puts under lineView is accepted, and
   * callers must cast for anything beyond View methods.
   */
  @NonNull
  public final View lineView;

  /**
   * The platform Spinner, not an AppCompat variant, bound from locationSpinner.
   */
  @NonNull
  public final Spinner locationSpinner;

  /**
   * The app's own CustomViewPager type; the view under the pager id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CustomViewPager pager;

  /**
   * MPAndroidChart LineChart found by the responseTimeChart id.
   */
  @NonNull
  public final LineChart responseTimeChart;

  /**
   * Bound from the resource id tab_layout. The field name is its camelCase form, so searching the
   * layout for tabLayout finds nothing.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Each textX field from here to textWPSStartRenderer, except textViewHeader, shares its suffix
   * with a checkBoxX field. This binding only stores both and links neither to the other.
   */
  @NonNull
  public final AppCompatTextView textConnection;

  @NonNull
  public final AppCompatTextView textDns;

  @NonNull
  public final AppCompatTextView textDownload;

  @NonNull
  public final AppCompatTextView textFTPConnection;

  @NonNull
  public final AppCompatTextView textFTPDownload;

  @NonNull
  public final AppCompatTextView textFTPLogin;

  @NonNull
  public final AppCompatTextView textFTPUpload;

  @NonNull
  public final AppCompatTextView textFirstByte;

  @NonNull
  public final AppCompatTextView textSSL;

  /**
   * Bound from textViewHeader; unlike its neighbours, it has no checkbox with the same suffix.
   */
  @NonNull
  public final AppCompatTextView textViewHeader;

  @NonNull
  public final AppCompatTextView textWPSConnection;

  @NonNull
  public final AppCompatTextView textWPSDns;

  @NonNull
  public final AppCompatTextView textWPSDocument;

  @NonNull
  public final AppCompatTextView textWPSDownload;

  @NonNull
  public final AppCompatTextView textWPSFirstByte;

  @NonNull
  public final AppCompatTextView textWPSPageLoad;

  @NonNull
  public final AppCompatTextView textWPSStartRenderer;

  /**
   * Bound from the lowercase id textview, the name counterpart of the checkbox field.
   */
  @NonNull
  public final AppCompatTextView textview;

  /**
   * viewpagerView, webPageSpeedLegendBox and websiteLegendBox close the list as LinearLayout
   * fields, each needing a LinearLayout under its id.
   */
  @NonNull
  public final LinearLayout viewpagerView;

  @NonNull
  public final LinearLayout webPageSpeedLegendBox;

  @NonNull
  public final LinearLayout websiteLegendBox;

  /**
   * Private, with bind as its caller here. Arguments are positional and many share a type, so
   * swapping two AppCompatCheckBox or AppCompatTextView arguments still compiles yet wires the
   * wrong view to a field. Keep the parameter list, the assignments and the call in bind in the
   * same order.
   */
  private ResponseTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBoxConnection, @NonNull AppCompatCheckBox checkBoxDns,
      @NonNull AppCompatCheckBox checkBoxDownload,
      @NonNull AppCompatCheckBox checkBoxFTPConnection,
      @NonNull AppCompatCheckBox checkBoxFTPDownload, @NonNull AppCompatCheckBox checkBoxFTPLogin,
      @NonNull AppCompatCheckBox checkBoxFTPUpload, @NonNull AppCompatCheckBox checkBoxFirstByte,
      @NonNull AppCompatCheckBox checkBoxSSL, @NonNull AppCompatCheckBox checkBoxWPSConnection,
      @NonNull AppCompatCheckBox checkBoxWPSDns, @NonNull AppCompatCheckBox checkBoxWPSDocument,
      @NonNull AppCompatCheckBox checkBoxWPSDownload,
      @NonNull AppCompatCheckBox checkBoxWPSFirstByte,
      @NonNull AppCompatCheckBox checkBoxWPSPageLoad,
      @NonNull AppCompatCheckBox checkBoxWPSStartRenderer, @NonNull AppCompatCheckBox checkbox,
      @NonNull LinearLayout defaultLegendView, @NonNull LinearLayout ftpTransferLegendBox,
      @NonNull View lineView, @NonNull Spinner locationSpinner, @NonNull CustomViewPager pager,
      @NonNull LineChart responseTimeChart, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView textConnection, @NonNull AppCompatTextView textDns,
      @NonNull AppCompatTextView textDownload, @NonNull AppCompatTextView textFTPConnection,
      @NonNull AppCompatTextView textFTPDownload, @NonNull AppCompatTextView textFTPLogin,
      @NonNull AppCompatTextView textFTPUpload, @NonNull AppCompatTextView textFirstByte,
      @NonNull AppCompatTextView textSSL, @NonNull AppCompatTextView textViewHeader,
      @NonNull AppCompatTextView textWPSConnection, @NonNull AppCompatTextView textWPSDns,
      @NonNull AppCompatTextView textWPSDocument, @NonNull AppCompatTextView textWPSDownload,
      @NonNull AppCompatTextView textWPSFirstByte, @NonNull AppCompatTextView textWPSPageLoad,
      @NonNull AppCompatTextView textWPSStartRenderer, @NonNull AppCompatTextView textview,
      @NonNull LinearLayout viewpagerView, @NonNull LinearLayout webPageSpeedLegendBox,
      @NonNull LinearLayout websiteLegendBox) {
    this.rootView = rootView;
    this.checkBoxConnection = checkBoxConnection;
    this.checkBoxDns = checkBoxDns;
    this.checkBoxDownload = checkBoxDownload;
    this.checkBoxFTPConnection = checkBoxFTPConnection;
    this.checkBoxFTPDownload = checkBoxFTPDownload;
    this.checkBoxFTPLogin = checkBoxFTPLogin;
    this.checkBoxFTPUpload = checkBoxFTPUpload;
    this.checkBoxFirstByte = checkBoxFirstByte;
    this.checkBoxSSL = checkBoxSSL;
    this.checkBoxWPSConnection = checkBoxWPSConnection;
    this.checkBoxWPSDns = checkBoxWPSDns;
    this.checkBoxWPSDocument = checkBoxWPSDocument;
    this.checkBoxWPSDownload = checkBoxWPSDownload;
    this.checkBoxWPSFirstByte = checkBoxWPSFirstByte;
    this.checkBoxWPSPageLoad = checkBoxWPSPageLoad;
    this.checkBoxWPSStartRenderer = checkBoxWPSStartRenderer;
    this.checkbox = checkbox;
    this.defaultLegendView = defaultLegendView;
    this.ftpTransferLegendBox = ftpTransferLegendBox;
    this.lineView = lineView;
    this.locationSpinner = locationSpinner;
    this.pager = pager;
    this.responseTimeChart = responseTimeChart;
    this.tabLayout = tabLayout;
    this.textConnection = textConnection;
    this.textDns = textDns;
    this.textDownload = textDownload;
    this.textFTPConnection = textFTPConnection;
    this.textFTPDownload = textFTPDownload;
    this.textFTPLogin = textFTPLogin;
    this.textFTPUpload = textFTPUpload;
    this.textFirstByte = textFirstByte;
    this.textSSL = textSSL;
    this.textViewHeader = textViewHeader;
    this.textWPSConnection = textWPSConnection;
    this.textWPSDns = textWPSDns;
    this.textWPSDocument = textWPSDocument;
    this.textWPSDownload = textWPSDownload;
    this.textWPSFirstByte = textWPSFirstByte;
    this.textWPSPageLoad = textWPSPageLoad;
    this.textWPSStartRenderer = textWPSStartRenderer;
    this.textview = textview;
    this.viewpagerView = viewpagerView;
    this.webPageSpeedLegendBox = webPageSpeedLegendBox;
    this.websiteLegendBox = websiteLegendBox;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a view with no parent: the root gets no layout params from a container and is not
   * attached, leaving both to the caller.
   */
  @NonNull
  public static ResponseTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call. Handing parent with false lets the inflater derive
    // root layout params from the parent without adding the view; the step below adds it.
    View root = inflater.inflate(R.layout.response_time_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind sees the same root whether or not it was attached. If bind throws, root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Finds each required view under rootView in declaration order and builds the binding only when
   * every lookup succeeds. The first id that yields null ends the search and is reported by name.
   */
  @NonNull
  public static ResponseTimeLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    // A labeled block rather than a loop: each break missingId jumps past the return at the end of
    // the block to the error code below, so the constructor never receives a null view.
    missingId: {
      id = R.id.checkBoxConnection;
      // findChildViewById returns a generic type, so the assignment casts. A view found under this
      // id that is not an AppCompatCheckBox raises ClassCastException here, not the missing-view
      // exception.
      AppCompatCheckBox checkBoxConnection = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConnection == null) {
        break missingId;
      }

      id = R.id.checkBoxDns;
      AppCompatCheckBox checkBoxDns = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDns == null) {
        break missingId;
      }

      id = R.id.checkBoxDownload;
      AppCompatCheckBox checkBoxDownload = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDownload == null) {
        break missingId;
      }

      id = R.id.checkBoxFTPConnection;
      AppCompatCheckBox checkBoxFTPConnection = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFTPConnection == null) {
        break missingId;
      }

      id = R.id.checkBoxFTPDownload;
      AppCompatCheckBox checkBoxFTPDownload = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFTPDownload == null) {
        break missingId;
      }

      id = R.id.checkBoxFTPLogin;
      AppCompatCheckBox checkBoxFTPLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFTPLogin == null) {
        break missingId;
      }

      id = R.id.checkBoxFTPUpload;
      AppCompatCheckBox checkBoxFTPUpload = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFTPUpload == null) {
        break missingId;
      }

      id = R.id.checkBoxFirstByte;
      AppCompatCheckBox checkBoxFirstByte = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFirstByte == null) {
        break missingId;
      }

      id = R.id.checkBoxSSL;
      AppCompatCheckBox checkBoxSSL = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSSL == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSConnection;
      AppCompatCheckBox checkBoxWPSConnection = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSConnection == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSDns;
      AppCompatCheckBox checkBoxWPSDns = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSDns == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSDocument;
      AppCompatCheckBox checkBoxWPSDocument = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSDocument == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSDownload;
      AppCompatCheckBox checkBoxWPSDownload = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSDownload == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSFirstByte;
      AppCompatCheckBox checkBoxWPSFirstByte = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSFirstByte == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSPageLoad;
      AppCompatCheckBox checkBoxWPSPageLoad = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSPageLoad == null) {
        break missingId;
      }

      id = R.id.checkBoxWPSStartRenderer;
      AppCompatCheckBox checkBoxWPSStartRenderer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxWPSStartRenderer == null) {
        break missingId;
      }

      // Looks up the lowercase id checkbox, distinct from every checkBox id above.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.defaultLegendView;
      LinearLayout defaultLegendView = ViewBindings.findChildViewById(rootView, id);
      if (defaultLegendView == null) {
        break missingId;
      }

      id = R.id.ftpTransferLegendBox;
      LinearLayout ftpTransferLegendBox = ViewBindings.findChildViewById(rootView, id);
      if (ftpTransferLegendBox == null) {
        break missingId;
      }

      // Any View type passes this check, matching the plain View field.
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.responseTimeChart;
      LineChart responseTimeChart = ViewBindings.findChildViewById(rootView, id);
      if (responseTimeChart == null) {
        break missingId;
      }

      // The snake_case id tab_layout fills the tabLayout field.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textConnection;
      AppCompatTextView textConnection = ViewBindings.findChildViewById(rootView, id);
      if (textConnection == null) {
        break missingId;
      }

      id = R.id.textDns;
      AppCompatTextView textDns = ViewBindings.findChildViewById(rootView, id);
      if (textDns == null) {
        break missingId;
      }

      id = R.id.textDownload;
      AppCompatTextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.textFTPConnection;
      AppCompatTextView textFTPConnection = ViewBindings.findChildViewById(rootView, id);
      if (textFTPConnection == null) {
        break missingId;
      }

      id = R.id.textFTPDownload;
      AppCompatTextView textFTPDownload = ViewBindings.findChildViewById(rootView, id);
      if (textFTPDownload == null) {
        break missingId;
      }

      id = R.id.textFTPLogin;
      AppCompatTextView textFTPLogin = ViewBindings.findChildViewById(rootView, id);
      if (textFTPLogin == null) {
        break missingId;
      }

      id = R.id.textFTPUpload;
      AppCompatTextView textFTPUpload = ViewBindings.findChildViewById(rootView, id);
      if (textFTPUpload == null) {
        break missingId;
      }

      id = R.id.textFirstByte;
      AppCompatTextView textFirstByte = ViewBindings.findChildViewById(rootView, id);
      if (textFirstByte == null) {
        break missingId;
      }

      id = R.id.textSSL;
      AppCompatTextView textSSL = ViewBindings.findChildViewById(rootView, id);
      if (textSSL == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      AppCompatTextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textWPSConnection;
      AppCompatTextView textWPSConnection = ViewBindings.findChildViewById(rootView, id);
      if (textWPSConnection == null) {
        break missingId;
      }

      id = R.id.textWPSDns;
      AppCompatTextView textWPSDns = ViewBindings.findChildViewById(rootView, id);
      if (textWPSDns == null) {
        break missingId;
      }

      id = R.id.textWPSDocument;
      AppCompatTextView textWPSDocument = ViewBindings.findChildViewById(rootView, id);
      if (textWPSDocument == null) {
        break missingId;
      }

      id = R.id.textWPSDownload;
      AppCompatTextView textWPSDownload = ViewBindings.findChildViewById(rootView, id);
      if (textWPSDownload == null) {
        break missingId;
      }

      id = R.id.textWPSFirstByte;
      AppCompatTextView textWPSFirstByte = ViewBindings.findChildViewById(rootView, id);
      if (textWPSFirstByte == null) {
        break missingId;
      }

      id = R.id.textWPSPageLoad;
      AppCompatTextView textWPSPageLoad = ViewBindings.findChildViewById(rootView, id);
      if (textWPSPageLoad == null) {
        break missingId;
      }

      id = R.id.textWPSStartRenderer;
      AppCompatTextView textWPSStartRenderer = ViewBindings.findChildViewById(rootView, id);
      if (textWPSStartRenderer == null) {
        break missingId;
      }

      id = R.id.textview;
      AppCompatTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.viewpagerView;
      LinearLayout viewpagerView = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerView == null) {
        break missingId;
      }

      id = R.id.webPageSpeedLegendBox;
      LinearLayout webPageSpeedLegendBox = ViewBindings.findChildViewById(rootView, id);
      if (webPageSpeedLegendBox == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 45 views were found.
      id = R.id.websiteLegendBox;
      LinearLayout websiteLegendBox = ViewBindings.findChildViewById(rootView, id);
      if (websiteLegendBox == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; a different root type throws
      // ClassCastException even though every child was found.
      return new ResponseTimeLayoutBinding((LinearLayout) rootView, checkBoxConnection, checkBoxDns,
          checkBoxDownload, checkBoxFTPConnection, checkBoxFTPDownload, checkBoxFTPLogin,
          checkBoxFTPUpload, checkBoxFirstByte, checkBoxSSL, checkBoxWPSConnection, checkBoxWPSDns,
          checkBoxWPSDocument, checkBoxWPSDownload, checkBoxWPSFirstByte, checkBoxWPSPageLoad,
          checkBoxWPSStartRenderer, checkbox, defaultLegendView, ftpTransferLegendBox, lineView,
          locationSpinner, pager, responseTimeChart, tabLayout, textConnection, textDns,
          textDownload, textFTPConnection, textFTPDownload, textFTPLogin, textFTPUpload,
          textFirstByte, textSSL, textViewHeader, textWPSConnection, textWPSDns, textWPSDocument,
          textWPSDownload, textWPSFirstByte, textWPSPageLoad, textWPSStartRenderer, textview,
          viewpagerView, webPageSpeedLegendBox, websiteLegendBox);
    }
    // Reached only through a break. getResourceName turns the int id into the full
    // package:type/entry name. For example, if every view up to tabLayout is present but
    // textConnection is missing, id is R.id.textConnection and the message ends with its
    // id/textConnection entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers get either a complete binding
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
