/*
 * Binds the widget_layout view tree to typed fields. inflate builds the views from the layout
 * resource, may add them to a parent, and then hands the root to bind. bind looks up every
 * required child by id and stops at the first one that is absent. The children are an action
 * button, two container layouts, and five parallel groups named critical, down, maintenance,
 * trouble and up; each group has a count TextView, a details TextView, an icon ImageView and an
 * enclosing LinearLayout. A successful bind gives a holder whose public final fields callers read
 * directly.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * Holds one reference per required view, each set once in the constructor and never reassigned.
 */
public final class WidgetLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot so callers receive it typed as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout buUserLayout;

  @NonNull
  public final LinearLayout counterLayout;

  @NonNull
  public final TextView criticalCount;

  @NonNull
  public final TextView criticalDetails;

  @NonNull
  public final ImageView criticalIcon;

  @NonNull
  public final LinearLayout criticalLayout;

  @NonNull
  public final TextView downCount;

  @NonNull
  public final TextView downDetails;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final LinearLayout downLayout;

  @NonNull
  public final TextView maintenanceCount;

  @NonNull
  public final TextView maintenanceDetails;

  @NonNull
  public final ImageView maintenanceIcon;

  @NonNull
  public final LinearLayout maintenanceLayout;

  @NonNull
  public final TextView troubleCount;

  @NonNull
  public final TextView troubleDetails;

  @NonNull
  public final ImageView troubleIcon;

  @NonNull
  public final LinearLayout troubleLayout;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final TextView upDetails;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final LinearLayout upLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already found; the
   * constructor only stores them.
   */
  private WidgetLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageButton actionButton,
      @NonNull LinearLayout buUserLayout, @NonNull LinearLayout counterLayout,
      @NonNull TextView criticalCount, @NonNull TextView criticalDetails,
      @NonNull ImageView criticalIcon, @NonNull LinearLayout criticalLayout,
      @NonNull TextView downCount, @NonNull TextView downDetails, @NonNull ImageView downIcon,
      @NonNull LinearLayout downLayout, @NonNull TextView maintenanceCount,
      @NonNull TextView maintenanceDetails, @NonNull ImageView maintenanceIcon,
      @NonNull LinearLayout maintenanceLayout, @NonNull TextView troubleCount,
      @NonNull TextView troubleDetails, @NonNull ImageView troubleIcon,
      @NonNull LinearLayout troubleLayout, @NonNull TextView upCount, @NonNull TextView upDetails,
      @NonNull ImageView upIcon, @NonNull LinearLayout upLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buUserLayout = buUserLayout;
    this.counterLayout = counterLayout;
    this.criticalCount = criticalCount;
    this.criticalDetails = criticalDetails;
    this.criticalIcon = criticalIcon;
    this.criticalLayout = criticalLayout;
    this.downCount = downCount;
    this.downDetails = downDetails;
    this.downIcon = downIcon;
    this.downLayout = downLayout;
    this.maintenanceCount = maintenanceCount;
    this.maintenanceDetails = maintenanceDetails;
    this.maintenanceIcon = maintenanceIcon;
    this.maintenanceLayout = maintenanceLayout;
    this.troubleCount = troubleCount;
    this.troubleDetails = troubleDetails;
    this.troubleIcon = troubleIcon;
    this.troubleLayout = troubleLayout;
    this.upCount = upCount;
    this.upDetails = upDetails;
    this.upIcon = upIcon;
    this.upLayout = upLayout;
  }

  /**
   * Returns the same FrameLayout that bind cast from its argument, so the ViewBinding contract
   * yields the concrete root type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays unattached until
   * the caller adds it.
   */
  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but false for attaching, so the addView below is the
    // only way the root gets attached; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates the lookups to bind, so a layout that lacks any required id throws here instead of
    // returning a partial binding.
    return bind(root);
  }

  /**
   * Accepts any inflated view, not only one from inflate. The root must be a FrameLayout, or the
   * final cast throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a view is absent and the labeled block is
    // left, id still names the failing view. For example, if critical_icon is missing, the five
    // earlier lookups succeed, id ends as R.id.critical_icon, and no later id is checked.
    missingId: {
      id = R.id.actionButton;
      // Searches the views beneath rootView for the id and returns null when nothing matches; the
      // assignment fixes the expected type, so a view of another class under this id fails with
      // ClassCastException.
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.buUserLayout;
      LinearLayout buUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (buUserLayout == null) {
        break missingId;
      }

      id = R.id.counterLayout;
      LinearLayout counterLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterLayout == null) {
        break missingId;
      }

      id = R.id.critical_count;
      TextView criticalCount = ViewBindings.findChildViewById(rootView, id);
      if (criticalCount == null) {
        break missingId;
      }

      id = R.id.critical_details;
      TextView criticalDetails = ViewBindings.findChildViewById(rootView, id);
      if (criticalDetails == null) {
        break missingId;
      }

      id = R.id.critical_icon;
      ImageView criticalIcon = ViewBindings.findChildViewById(rootView, id);
      if (criticalIcon == null) {
        break missingId;
      }

      id = R.id.critical_layout;
      LinearLayout criticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (criticalLayout == null) {
        break missingId;
      }

      id = R.id.down_count;
      TextView downCount = ViewBindings.findChildViewById(rootView, id);
      if (downCount == null) {
        break missingId;
      }

      id = R.id.down_details;
      TextView downDetails = ViewBindings.findChildViewById(rootView, id);
      if (downDetails == null) {
        break missingId;
      }

      id = R.id.down_icon;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.down_layout;
      LinearLayout downLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLayout == null) {
        break missingId;
      }

      id = R.id.maintenance_count;
      TextView maintenanceCount = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceCount == null) {
        break missingId;
      }

      id = R.id.maintenance_details;
      TextView maintenanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceDetails == null) {
        break missingId;
      }

      id = R.id.maintenance_icon;
      ImageView maintenanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceIcon == null) {
        break missingId;
      }

      id = R.id.maintenance_layout;
      LinearLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      id = R.id.trouble_count;
      TextView troubleCount = ViewBindings.findChildViewById(rootView, id);
      if (troubleCount == null) {
        break missingId;
      }

      id = R.id.trouble_details;
      TextView troubleDetails = ViewBindings.findChildViewById(rootView, id);
      if (troubleDetails == null) {
        break missingId;
      }

      id = R.id.trouble_icon;
      ImageView troubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (troubleIcon == null) {
        break missingId;
      }

      id = R.id.trouble_layout;
      LinearLayout troubleLayout = ViewBindings.findChildViewById(rootView, id);
      if (troubleLayout == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.up_details;
      TextView upDetails = ViewBindings.findChildViewById(rootView, id);
      if (upDetails == null) {
        break missingId;
      }

      id = R.id.up_icon;
      ImageView upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.up_layout;
      LinearLayout upLayout = ViewBindings.findChildViewById(rootView, id);
      if (upLayout == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. Argument order must match the constructor's
      // parameter order, because many neighbouring parameters share a type and a swap would still
      // compile.
      return new WidgetLayoutBinding((FrameLayout) rootView, actionButton, buUserLayout,
          counterLayout, criticalCount, criticalDetails, criticalIcon, criticalLayout, downCount,
          downDetails, downIcon, downLayout, maintenanceCount, maintenanceDetails, maintenanceIcon,
          maintenanceLayout, troubleCount, troubleDetails, troubleIcon, troubleLayout, upCount,
          upDetails, upIcon, upLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message identifies the missing view; it throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
