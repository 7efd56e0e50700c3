/*
 * Binds the mute_alert_monitor_sub_group_item layout: a ConstraintLayout root that also serves as
 * indivCard, with a check box and a name text under it. Each inflate overload inflates the layout,
 * attaches it if asked, and calls bind. bind requires both children by id and wraps them with the
 * root. indivCard and getRoot return one object.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertMonitorSubGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkMark;

  /**
   * Always the root view; bind does not search for it.
   */
  @NonNull
  public final ConstraintLayout indivCard;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Private; bind is the only caller and passes the same root for both layout parameters.
   */
  private MuteAlertMonitorSubGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkMark, @NonNull ConstraintLayout indivCard,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.indivCard = indivCard;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertMonitorSubGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertMonitorSubGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params, and then added with
    // addView when attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.mute_alert_monitor_sub_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertMonitorSubGroupItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // check_mark is looked up first, so it is the one named when both children are absent.
    missingId: {
      id = R.id.check_mark;
      CheckBox checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      // This cast needs no id and happens between the two lookups; a non-ConstraintLayout root
      // fails here with ClassCastException before name is checked.
      ConstraintLayout indivCard = (ConstraintLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new MuteAlertMonitorSubGroupItemBinding((ConstraintLayout) rootView, checkMark,
          indivCard, name);
    }
    // Reached only through a break, with id holding the view that was not found; getResourceName
    // gives its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
