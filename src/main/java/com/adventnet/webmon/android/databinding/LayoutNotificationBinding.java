/*
 * Binds the views of the layout_notification layout to typed, final fields, so callers can reach
 * each view without looking it up themselves. A caller can use one of the inflate methods, which
 * builds the view tree and hands it to bind. A caller can also pass an already-inflated tree
 * straight to bind. bind looks up 33 child views by id in a fixed order and builds the binding
 * only when every one is found. If any is missing, it throws an exception naming the first id that
 * failed. The object keeps no other state, and getRoot returns the outer LinearLayout.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * The constructor is private, so instances come only from bind. Every field is final and assigned
 * exactly once, so a binding always refers to the same view objects for its whole life.
 */
public final class LayoutNotificationBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView about;

  @NonNull
  public final View aboutSeperator;

  @NonNull
  public final AppCompatTextView aboutTitle;

  @NonNull
  public final View acknowledgementSeperator;

  /**
   * Unlike most fields here, this one is a SwitchCompat, and shakeFeedbackOnOff is one too. bind
   * assigns them directly from the generic lookup result. A view with the right id but a different
   * class would fail there with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat applockStatus;

  @NonNull
  public final AppCompatTextView community;

  @NonNull
  public final View communitySeperator;

  @NonNull
  public final AppCompatTextView feedback;

  @NonNull
  public final View feedbackSeperator;

  @NonNull
  public final AppCompatTextView generalTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View logoutSeperator;

  @NonNull
  public final View manageLine;

  @NonNull
  public final AppCompatTextView privacy;

  @NonNull
  public final View privacySeperator;

  @NonNull
  public final AppCompatTextView privacyTitle;

  @NonNull
  public final View rateappSeperator;

  /**
   * This LinearLayout is a descendant found by id. It is a different object from the LinearLayout
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout scrollChildLayout;

  @NonNull
  public final RelativeLayout setApplock;

  @NonNull
  public final AppCompatTextView shakeFeedback;

  @NonNull
  public final RelativeLayout shakeFeedbackLayout;

  @NonNull
  public final SwitchCompat shakeFeedbackOnOff;

  @NonNull
  public final View shakeFeedbackSeperator;

  @NonNull
  public final AppCompatTextView shared;

  @NonNull
  public final View sharedSeperator;

  @NonNull
  public final AppCompatTextView statusIq;

  @NonNull
  public final View statusIqSeperator;

  @NonNull
  public final AppCompatTextView termsOfService;

  @NonNull
  public final AppCompatTextView tvAcknowledgement;

  @NonNull
  public final AppCompatTextView tvAnalytics;

  @NonNull
  public final AppCompatTextView tvLogut;

  @NonNull
  public final AppCompatTextView tvNotifications;

  @NonNull
  public final AppCompatTextView tvRateapp;

  private LayoutNotificationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView about,
      @NonNull View aboutSeperator, @NonNull AppCompatTextView aboutTitle,
      @NonNull View acknowledgementSeperator, @NonNull SwitchCompat applockStatus,
      @NonNull AppCompatTextView community, @NonNull View communitySeperator,
      @NonNull AppCompatTextView feedback, @NonNull View feedbackSeperator,
      @NonNull AppCompatTextView generalTitle, @NonNull View line1, @NonNull View logoutSeperator,
      @NonNull View manageLine, @NonNull AppCompatTextView privacy, @NonNull View privacySeperator,
      @NonNull AppCompatTextView privacyTitle, @NonNull View rateappSeperator,
      @NonNull LinearLayout scrollChildLayout, @NonNull RelativeLayout setApplock,
      @NonNull AppCompatTextView shakeFeedback, @NonNull RelativeLayout shakeFeedbackLayout,
      @NonNull SwitchCompat shakeFeedbackOnOff, @NonNull View shakeFeedbackSeperator,
      @NonNull AppCompatTextView shared, @NonNull View sharedSeperator,
      @NonNull AppCompatTextView statusIq, @NonNull View statusIqSeperator,
      @NonNull AppCompatTextView termsOfService, @NonNull AppCompatTextView tvAcknowledgement,
      @NonNull AppCompatTextView tvAnalytics, @NonNull AppCompatTextView tvLogut,
      @NonNull AppCompatTextView tvNotifications, @NonNull AppCompatTextView tvRateapp) {
    this.rootView = rootView;
    this.about = about;
    this.aboutSeperator = aboutSeperator;
    this.aboutTitle = aboutTitle;
    this.acknowledgementSeperator = acknowledgementSeperator;
    this.applockStatus = applockStatus;
    this.community = community;
    this.communitySeperator = communitySeperator;
    this.feedback = feedback;
    this.feedbackSeperator = feedbackSeperator;
    this.generalTitle = generalTitle;
    this.line1 = line1;
    this.logoutSeperator = logoutSeperator;
    this.manageLine = manageLine;
    this.privacy = privacy;
    this.privacySeperator = privacySeperator;
    this.privacyTitle = privacyTitle;
    this.rateappSeperator = rateappSeperator;
    this.scrollChildLayout = scrollChildLayout;
    this.setApplock = setApplock;
    this.shakeFeedback = shakeFeedback;
    this.shakeFeedbackLayout = shakeFeedbackLayout;
    this.shakeFeedbackOnOff = shakeFeedbackOnOff;
    this.shakeFeedbackSeperator = shakeFeedbackSeperator;
    this.shared = shared;
    this.sharedSeperator = sharedSeperator;
    this.statusIq = statusIq;
    this.statusIqSeperator = statusIqSeperator;
    this.termsOfService = termsOfService;
    this.tvAcknowledgement = tvAcknowledgement;
    this.tvAnalytics = tvAnalytics;
    this.tvLogut = tvLogut;
    this.tvNotifications = tvNotifications;
    this.tvRateapp = tvRateapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached, so a missing view fails the same
    // way in both cases.
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block and skips the return, landing on the error code below with id
    // still holding the lookup that failed. Only the first missing view is ever reported. For
    // example, if about is found but about_seperator is not, id stays R.id.about_seperator. The
    // exception then names that id, and no later lookups run.
    missingId: {
      id = R.id.about;
      AppCompatTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_seperator;
      View aboutSeperator = ViewBindings.findChildViewById(rootView, id);
      if (aboutSeperator == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      AppCompatTextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.acknowledgement_seperator;
      View acknowledgementSeperator = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementSeperator == null) {
        break missingId;
      }

      id = R.id.applock_status;
      // This is the first lookup whose target is not a plain View or AppCompatTextView. The
      // generic result is cast to SwitchCompat when it is assigned.
      SwitchCompat applockStatus = ViewBindings.findChildViewById(rootView, id);
      if (applockStatus == null) {
        break missingId;
      }

      id = R.id.community;
      AppCompatTextView community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.community_seperator;
      View communitySeperator = ViewBindings.findChildViewById(rootView, id);
      if (communitySeperator == null) {
        break missingId;
      }

      id = R.id.feedback;
      AppCompatTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_seperator;
      View feedbackSeperator = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSeperator == null) {
        break missingId;
      }

      id = R.id.generalTitle;
      AppCompatTextView generalTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.logout_seperator;
      View logoutSeperator = ViewBindings.findChildViewById(rootView, id);
      if (logoutSeperator == null) {
        break missingId;
      }

      id = R.id.manage_line;
      View manageLine = ViewBindings.findChildViewById(rootView, id);
      if (manageLine == null) {
        break missingId;
      }

      id = R.id.privacy;
      AppCompatTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_seperator;
      View privacySeperator = ViewBindings.findChildViewById(rootView, id);
      if (privacySeperator == null) {
        break missingId;
      }

      id = R.id.privacyTitle;
      AppCompatTextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.rateapp_seperator;
      View rateappSeperator = ViewBindings.findChildViewById(rootView, id);
      if (rateappSeperator == null) {
        break missingId;
      }

      id = R.id.scroll_child_layout;
      LinearLayout scrollChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollChildLayout == null) {
        break missingId;
      }

      id = R.id.set_applock;
      // setApplock and shakeFeedbackLayout are looked up as RelativeLayout containers. They are
      // bound only as containers, and their own children are not checked here.
      RelativeLayout setApplock = ViewBindings.findChildViewById(rootView, id);
      if (setApplock == null) {
        break missingId;
      }

      id = R.id.shakeFeedback;
      AppCompatTextView shakeFeedback = ViewBindings.findChildViewById(rootView, id);
      if (shakeFeedback == null) {
        break missingId;
      }

      id = R.id.shakeFeedbackLayout;
      RelativeLayout shakeFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (shakeFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.shakeFeedback_on_off;
      SwitchCompat shakeFeedbackOnOff = ViewBindings.findChildViewById(rootView, id);
      if (shakeFeedbackOnOff == null) {
        break missingId;
      }

      id = R.id.shake_feedback_seperator;
      View shakeFeedbackSeperator = ViewBindings.findChildViewById(rootView, id);
      if (shakeFeedbackSeperator == null) {
        break missingId;
      }

      id = R.id.shared;
      AppCompatTextView shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      id = R.id.shared_seperator;
      View sharedSeperator = ViewBindings.findChildViewById(rootView, id);
      if (sharedSeperator == null) {
        break missingId;
      }

      id = R.id.status_iq;
      AppCompatTextView statusIq = ViewBindings.findChildViewById(rootView, id);
      if (statusIq == null) {
        break missingId;
      }

      id = R.id.status_iq_seperator;
      View statusIqSeperator = ViewBindings.findChildViewById(rootView, id);
      if (statusIqSeperator == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AppCompatTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.tv_acknowledgement;
      AppCompatTextView tvAcknowledgement = ViewBindings.findChildViewById(rootView, id);
      if (tvAcknowledgement == null) {
        break missingId;
      }

      id = R.id.tv_analytics;
      AppCompatTextView tvAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalytics == null) {
        break missingId;
      }

      id = R.id.tv_logut;
      AppCompatTextView tvLogut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogut == null) {
        break missingId;
      }

      id = R.id.tv_notifications;
      AppCompatTextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tv_rateapp;
      AppCompatTextView tvRateapp = ViewBindings.findChildViewById(rootView, id);
      if (tvRateapp == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share the type View or AppCompatTextView. Swapping such a pair would still
      // compile, but it would silently store the wrong view in a field.
      return new LayoutNotificationBinding((LinearLayout) rootView, about, aboutSeperator,
          aboutTitle, acknowledgementSeperator, applockStatus, community, communitySeperator,
          feedback, feedbackSeperator, generalTitle, line1, logoutSeperator, manageLine, privacy,
          privacySeperator, privacyTitle, rateappSeperator, scrollChildLayout, setApplock,
          shakeFeedback, shakeFeedbackLayout, shakeFeedbackOnOff, shakeFeedbackSeperator, shared,
          sharedSeperator, statusIq, statusIqSeperator, termsOfService, tvAcknowledgement,
          tvAnalytics, tvLogut, tvNotifications, tvRateapp);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry. That makes the message readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so a caller never receives a binding with
    // some fields missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
