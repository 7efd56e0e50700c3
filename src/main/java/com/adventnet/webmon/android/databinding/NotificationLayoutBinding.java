/*
 * Binds the notification_layout layout to typed views: a LinearLayout root plus two shadow views,
 * a refresh layout, a banner row with its label, a RecyclerView, a progress bar and an overlay
 * view. inflate builds the tree with the parent's layout parameters and hands it to bind. bind
 * looks up the eight required children one by one under the root and stops at the first absent
 * one, reporting its resource name. Only when all eight are found are they passed together to the
 * private constructor, so a returned binding never holds a null view.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btmShadowBtm;

  @NonNull
  public final View btmShadowTop;

  /**
   * This is the app's own ActionBarRefreshLayout type; the generic lookup casts on assignment, so
   * a view with this ID of any other class throws ClassCastException there.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final LinearLayout notificationBandLayout;

  @NonNull
  public final AppCompatTextView notificationLabel;

  /**
   * The list of notifications; its adapter and layout manager are set elsewhere, not by this
   * binding.
   */
  @NonNull
  public final RecyclerView notificationListview;

  @NonNull
  public final ProgressBar notificationProgress;

  /**
   * A plain View; bind gives it no behaviour, and callers decide when it shows.
   */
  @NonNull
  public final View overlay;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull View btmShadowBtm,
      @NonNull View btmShadowTop, @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull LinearLayout notificationBandLayout, @NonNull AppCompatTextView notificationLabel,
      @NonNull RecyclerView notificationListview, @NonNull ProgressBar notificationProgress,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.btmShadowBtm = btmShadowBtm;
    this.btmShadowTop = btmShadowTop;
    this.dashSwipelayout = dashSwipelayout;
    this.notificationBandLayout = notificationBandLayout;
    this.notificationLabel = notificationLabel;
    this.notificationListview = notificationListview;
    this.notificationProgress = notificationProgress;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by hand below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is updated before each one, so only the first missing
    // view is reported: if btmShadowTop and overlay are both absent, the break happens at
    // btmShadowTop and the message names that ID.
    missingId: {
      id = R.id.btmShadowBtm;
      View btmShadowBtm = ViewBindings.findChildViewById(rootView, id);
      if (btmShadowBtm == null) {
        break missingId;
      }

      id = R.id.btmShadowTop;
      View btmShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (btmShadowTop == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      // The result is assigned straight to the declared type, so a type mismatch surfaces here,
      // before the null check.
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.notification_band_layout;
      LinearLayout notificationBandLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationBandLayout == null) {
        break missingId;
      }

      id = R.id.notification_label;
      AppCompatTextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.notification_listview;
      RecyclerView notificationListview = ViewBindings.findChildViewById(rootView, id);
      if (notificationListview == null) {
        break missingId;
      }

      id = R.id.notification_progress;
      ProgressBar notificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgress == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a wrong root type is reported
      // after any missing child.
      return new NotificationLayoutBinding((LinearLayout) rootView, btmShadowBtm, btmShadowTop,
          dashSwipelayout, notificationBandLayout, notificationLabel, notificationListview,
          notificationProgress, overlay);
    }
    // Resolves the int ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
