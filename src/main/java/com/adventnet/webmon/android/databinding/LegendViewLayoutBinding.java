/*
 * Holds typed references to the 38 views of the legend_view_layout resource: seventeen check
 * boxes, seventeen text views and four LinearLayout containers. Every static inflate and bind
 * method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The
 * binding they return is the concrete subclass, which locates the views and passes them to the
 * protected constructor. Check boxes and text views come in pairs that share a suffix. There are
 * website timing pairs (Dns, Connection, SSL, FirstByte, Download), WPS pairs, FTP pairs and one
 * plain checkbox/textview pair, so each entry is toggled and labelled through its matching pair.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;

/**
 * Abstract, so instances come only from the inflate and bind factories below, which return the
 * subclass that copies its binding slots into these fields.
 */
public abstract class LegendViewLayoutBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
   * views of the hierarchy it was built from; inflating again yields a new binding rather than
   * updating these.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxConnection;

  @NonNull
  public final AppCompatCheckBox checkBoxDns;

  @NonNull
  public final AppCompatCheckBox checkBoxDownload;

  /**
   * The four FTP check boxes pair by suffix with the four FTP text views declared further down,
   * such as checkBoxFTPLogin with textFTPLogin.
   */
  @NonNull
  public final AppCompatCheckBox checkBoxFTPConnection;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPDownload;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPLogin;

  @NonNull
  public final AppCompatCheckBox checkBoxFTPUpload;

  @NonNull
  public final AppCompatCheckBox checkBoxFirstByte;

  @NonNull
  public final AppCompatCheckBox checkBoxSSL;

  /**
   * The seven WPS check boxes pair with the seven WPS text views, from Connection through
   * StartRenderer.
   */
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
   * checkbox and textview carry no timing suffix and pair only with each other.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * In the subclass these four containers are the only views taken from binding slots 0 to 3,
   * which have no entry in its id table.
   */
  @NonNull
  public final LinearLayout defaultLegendView;

  @NonNull
  public final LinearLayout ftpTransferLegendBox;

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

  @NonNull
  public final AppCompatTextView textview;

  @NonNull
  public final LinearLayout webPageSpeedLegendBox;

  @NonNull
  public final LinearLayout websiteLegendBox;

  /**
   * Parameters follow the same alphabetical order as the fields, and the subclass passes its cast
   * slots in exactly that order. Adding or renaming a view therefore means changing this list and
   * that call together; a swapped pair of same-typed arguments would compile but wire the wrong
   * views.
   */
  protected LegendViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBoxConnection, AppCompatCheckBox checkBoxDns,
      AppCompatCheckBox checkBoxDownload, AppCompatCheckBox checkBoxFTPConnection,
      AppCompatCheckBox checkBoxFTPDownload, AppCompatCheckBox checkBoxFTPLogin,
      AppCompatCheckBox checkBoxFTPUpload, AppCompatCheckBox checkBoxFirstByte,
      AppCompatCheckBox checkBoxSSL, AppCompatCheckBox checkBoxWPSConnection,
      AppCompatCheckBox checkBoxWPSDns, AppCompatCheckBox checkBoxWPSDocument,
      AppCompatCheckBox checkBoxWPSDownload, AppCompatCheckBox checkBoxWPSFirstByte,
      AppCompatCheckBox checkBoxWPSPageLoad, AppCompatCheckBox checkBoxWPSStartRenderer,
      AppCompatCheckBox checkbox, LinearLayout defaultLegendView, LinearLayout ftpTransferLegendBox,
      AppCompatTextView textConnection, AppCompatTextView textDns, AppCompatTextView textDownload,
      AppCompatTextView textFTPConnection, AppCompatTextView textFTPDownload,
      AppCompatTextView textFTPLogin, AppCompatTextView textFTPUpload,
      AppCompatTextView textFirstByte, AppCompatTextView textSSL,
      AppCompatTextView textWPSConnection, AppCompatTextView textWPSDns,
      AppCompatTextView textWPSDocument, AppCompatTextView textWPSDownload,
      AppCompatTextView textWPSFirstByte, AppCompatTextView textWPSPageLoad,
      AppCompatTextView textWPSStartRenderer, AppCompatTextView textview,
      LinearLayout webPageSpeedLegendBox, LinearLayout websiteLegendBox) {
    // The base constructor runs first and records the root view and the count of observed local
    // fields, which the subclass passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.textConnection = textConnection;
    this.textDns = textDns;
    this.textDownload = textDownload;
    this.textFTPConnection = textFTPConnection;
    this.textFTPDownload = textFTPDownload;
    this.textFTPLogin = textFTPLogin;
    this.textFTPUpload = textFTPUpload;
    this.textFirstByte = textFirstByte;
    this.textSSL = textSSL;
    this.textWPSConnection = textWPSConnection;
    this.textWPSDns = textWPSDns;
    this.textWPSDocument = textWPSDocument;
    this.textWPSDownload = textWPSDownload;
    this.textWPSFirstByte = textWPSFirstByte;
    this.textWPSPageLoad = textWPSPageLoad;
    this.textWPSStartRenderer = textWPSStartRenderer;
    this.textview = textview;
    this.webPageSpeedLegendBox = webPageSpeedLegendBox;
    this.websiteLegendBox = websiteLegendBox;
  }

  /**
   * Uses the default binding component held by DataBindingUtil and delegates to the four-argument
   * overload.
   */
  @NonNull
  public static LegendViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LegendViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the layout id is what selects
    // this binding class inside inflateInternal.
    return ViewDataBinding.<LegendViewLayoutBinding>inflateInternal(inflater, R.layout.legend_view_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the root stays detached.
   */
  @NonNull
  public static LegendViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LegendViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false mirrors the parentless overload above.
    return ViewDataBinding.<LegendViewLayoutBinding>inflateInternal(inflater, R.layout.legend_view_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from legend_view_layout instead of inflating a new one.
   */
  public static LegendViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LegendViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by layout id and returns a ViewDataBinding, hence the
    // cast.
    return (LegendViewLayoutBinding)bind(component, view, R.layout.legend_view_layout);
  }
}
