/*
 * Binds the status_view_layout layout, a FrameLayout root holding two card variants of a status
 * display plus the bgShadow container. The full variant is statusView, statusIcon, timeValues,
 * downReason and info; the contracted one is statusViewContracted, statusIconContracted and
 * timeValuesContracted. bind checks the ids in a fixed order and fails on the first absent one.
 * The root is exposed twice, through getRoot and the statusViewLayout field. SslDetailsListBinding
 * passes its included status view to this bind, so the same checks run there.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class StatusViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgShadow;

  @NonNull
  public final AppCompatTextView downReason;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView statusIconContracted;

  @NonNull
  public final CardView statusView;

  @NonNull
  public final CardView statusViewContracted;

  /**
   * Same object as rootView; it is the layout's root, not a child, so bind takes it by cast rather
   * than by lookup.
   */
  @NonNull
  public final FrameLayout statusViewLayout;

  @NonNull
  public final AppCompatTextView timeValues;

  @NonNull
  public final AppCompatTextView timeValuesContracted;

  private StatusViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bgShadow,
      @NonNull AppCompatTextView downReason, @NonNull ImageView info,
      @NonNull ImageView statusIcon, @NonNull ImageView statusIconContracted,
      @NonNull CardView statusView, @NonNull CardView statusViewContracted,
      @NonNull FrameLayout statusViewLayout, @NonNull AppCompatTextView timeValues,
      @NonNull AppCompatTextView timeValuesContracted) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.downReason = downReason;
    this.info = info;
    this.statusIcon = statusIcon;
    this.statusIconContracted = statusIconContracted;
    this.statusView = statusView;
    this.statusViewContracted = statusViewContracted;
    this.statusViewLayout = statusViewLayout;
    this.timeValues = timeValues;
    this.timeValuesContracted = timeValuesContracted;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root; a non-null
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.status_view_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bgShadow;
      LinearLayout bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.down_reason;
      AppCompatTextView downReason = ViewBindings.findChildViewById(rootView, id);
      if (downReason == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_icon_contracted;
      ImageView statusIconContracted = ViewBindings.findChildViewById(rootView, id);
      if (statusIconContracted == null) {
        break missingId;
      }

      id = R.id.statusView;
      CardView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.statusView_contracted;
      CardView statusViewContracted = ViewBindings.findChildViewById(rootView, id);
      if (statusViewContracted == null) {
        break missingId;
      }

      // findChildViewById never matches the view it is given, so the statusViewLayout id, which
      // names the root itself, cannot be looked up. Instead, the cast throws ClassCastException
      // for a root that is not a FrameLayout, and it does so only after the seven earlier ids were
      // found.
      FrameLayout statusViewLayout = (FrameLayout) rootView;

      id = R.id.time_values;
      AppCompatTextView timeValues = ViewBindings.findChildViewById(rootView, id);
      if (timeValues == null) {
        break missingId;
      }

      id = R.id.time_values_contracted;
      AppCompatTextView timeValuesContracted = ViewBindings.findChildViewById(rootView, id);
      if (timeValuesContracted == null) {
        break missingId;
      }

      // Arguments follow constructor order. The pairs of CardView, ImageView and AppCompatTextView
      // parameters share types, so a swap would still compile and bind the full and contracted
      // views the wrong way round.
      return new StatusViewLayoutBinding((FrameLayout) rootView, bgShadow, downReason, info,
          statusIcon, statusIconContracted, statusView, statusViewContracted, statusViewLayout,
          timeValues, timeValuesContracted);
    }
    // Example: a root lacking time_values_contracted passes every earlier check and leaves id at
    // R.id.time_values_contracted, so the message ends with package:id/time_values_contracted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
