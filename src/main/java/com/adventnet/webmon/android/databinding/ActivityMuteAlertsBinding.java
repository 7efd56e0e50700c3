/*
 * Binds a form layout rooted in a LinearLayout: three card views, a check box, an edit text, two
 * recycler lists, an image, two relative layouts, a nested linear layout, a progress bar, a
 * toolbar and four text views. inflate creates the tree unattached and passes it to bind, which
 * resolves seventeen required views in declared order and throws on the first one missing. The
 * holder is immutable; callers reach each view through its public field and the root through
 * getRoot.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityMuteAlertsBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot and bind's cast use that type; a layout with a
   * different root type fails in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewDuration;

  @NonNull
  public final CardView cardViewReason;

  @NonNull
  public final CardView cardViewType;

  @NonNull
  public final CheckBox chkBoxNotifyAdmin;

  @NonNull
  public final AppCompatEditText editTextReason;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final RelativeLayout layoutDuration;

  @NonNull
  public final RecyclerView listDurations;

  @NonNull
  public final RecyclerView listType;

  /**
   * Same type as layoutDuration; the two are told apart only by R.id.mute versus
   * R.id.layout_duration and by constructor position.
   */
  @NonNull
  public final RelativeLayout mute;

  /**
   * A LinearLayout separate from the root, found by R.id.notify_admin among the root's descendants
   * rather than being the root itself.
   */
  @NonNull
  public final LinearLayout notifyAdmin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvMute;

  @NonNull
  public final AppCompatTextView tvSelectedDuration;

  /**
   * Parameters follow the alphabetical order of the field names, and bind passes arguments in that
   * same order; with four AppCompatTextView, three CardView, two RecyclerView and two
   * RelativeLayout parameters, a misordered call would still compile.
   */
  private ActivityMuteAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewDuration, @NonNull CardView cardViewReason,
      @NonNull CardView cardViewType, @NonNull CheckBox chkBoxNotifyAdmin,
      @NonNull AppCompatEditText editTextReason, @NonNull ImageView imgExpand,
      @NonNull RelativeLayout layoutDuration, @NonNull RecyclerView listDurations,
      @NonNull RecyclerView listType, @NonNull RelativeLayout mute,
      @NonNull LinearLayout notifyAdmin, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvMute,
      @NonNull AppCompatTextView tvSelectedDuration) {
    this.rootView = rootView;
    this.cardViewDuration = cardViewDuration;
    this.cardViewReason = cardViewReason;
    this.cardViewType = cardViewType;
    this.chkBoxNotifyAdmin = chkBoxNotifyAdmin;
    this.editTextReason = editTextReason;
    this.imgExpand = imgExpand;
    this.layoutDuration = layoutDuration;
    this.listDurations = listDurations;
    this.listType = listType;
    this.mute = mute;
    this.notifyAdmin = notifyAdmin;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvMute = tvMute;
    this.tvSelectedDuration = tvSelectedDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment; the root then carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout root; attachment happens
    // separately and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_mute_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuteAlertsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; for example, if card_view_reason and tv_mute are both absent,
    // only card_view_reason is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.card_view_duration;
      CardView cardViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDuration == null) {
        break missingId;
      }

      id = R.id.card_view_reason;
      CardView cardViewReason = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReason == null) {
        break missingId;
      }

      id = R.id.card_view_type;
      CardView cardViewType = ViewBindings.findChildViewById(rootView, id);
      if (cardViewType == null) {
        break missingId;
      }

      id = R.id.chk_box_notify_admin;
      CheckBox chkBoxNotifyAdmin = ViewBindings.findChildViewById(rootView, id);
      if (chkBoxNotifyAdmin == null) {
        break missingId;
      }

      id = R.id.edit_text_reason;
      AppCompatEditText editTextReason = ViewBindings.findChildViewById(rootView, id);
      if (editTextReason == null) {
        break missingId;
      }

      id = R.id.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      RelativeLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.list_durations;
      RecyclerView listDurations = ViewBindings.findChildViewById(rootView, id);
      if (listDurations == null) {
        break missingId;
      }

      id = R.id.list_type;
      RecyclerView listType = ViewBindings.findChildViewById(rootView, id);
      if (listType == null) {
        break missingId;
      }

      // Reusing one int for every lookup keeps the failure path to the single throw site below.
      id = R.id.mute;
      RelativeLayout mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.notify_admin;
      LinearLayout notifyAdmin = ViewBindings.findChildViewById(rootView, id);
      if (notifyAdmin == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      AppCompatTextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_selected_duration;
      AppCompatTextView tvSelectedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDuration == null) {
        break missingId;
      }

      // Reached only once all seventeen views are found; the cast to LinearLayout matches the
      // declared root type.
      return new ActivityMuteAlertsBinding((LinearLayout) rootView, cardViewDuration, cardViewReason,
          cardViewType, chkBoxNotifyAdmin, editTextReason, imgExpand, layoutDuration,
          listDurations, listType, mute, notifyAdmin, progressBar, toolbar, tvDescription,
          tvDuration, tvMute, tvSelectedDuration);
    }
    // getResourceName converts the id to package:type/entry form, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
