/*
 * Holds typed, final references to 33 child views of the activity_settings layout plus its
 * LinearLayout root. These are sixteen AppCompatTextView, two SwitchCompat, two RelativeLayout,
 * one LinearLayout and twelve plain View fields. Each inflate method inflates the layout and hands
 * the root to bind, which searches for every child by id one after another and throws on the first
 * that is absent, naming it. Only after all 33 are found is the root cast and the constructor
 * called, so a returned binding never holds a null field. The fields stay tied to the one view
 * tree that bind received.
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

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Unlike the other fields it has no id lookup: bind casts the view it was given and stores it
   * here for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView about;

  /**
   * Typed as plain View, so any element carrying the about_seperator id satisfies bind; the same
   * holds for each View-typed field, which can fail only by absence.
   */
  @NonNull
  public final View aboutSeperator;

  @NonNull
  public final AppCompatTextView aboutTitle;

  @NonNull
  public final View acknowledgementSeperator;

  /**
   * Its lookup casts, so the element with id applock_status must be a SwitchCompat or a subclass,
   * or bind throws ClassCastException instead of the missing-id message.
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
   * The single LinearLayout child, found under scroll_child_layout; it is distinct from the root,
   * which is also a LinearLayout.
   */
  @NonNull
  public final LinearLayout scrollChildLayout;

  /**
   * One of two RelativeLayout fields along with shakeFeedbackLayout. Changing either element to
   * another container type in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout setApplock;

  @NonNull
  public final AppCompatTextView shakeFeedback;

  @NonNull
  public final RelativeLayout shakeFeedbackLayout;

  /**
   * The second SwitchCompat, found by the id shakeFeedback_on_off, whose mixed case must match the
   * layout id exactly.
   */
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

  /**
   * Bound from the id tv_logut; the field name is kept exactly as the id gives it.
   */
  @NonNull
  public final AppCompatTextView tvLogut;

  @NonNull
  public final AppCompatTextView tvNotifications;

  @NonNull
  public final AppCompatTextView tvRateapp;

  /**
   * Parameters run in the same order as the fields and as bind's arguments. Since twelve are plain
   * View and sixteen AppCompatTextView, swapping two of one type still compiles but silently
   * points fields at the wrong views.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView about, @NonNull View aboutSeperator,
      @NonNull AppCompatTextView aboutTitle, @NonNull View acknowledgementSeperator,
      @NonNull SwitchCompat applockStatus, @NonNull AppCompatTextView community,
      @NonNull View communitySeperator, @NonNull AppCompatTextView feedback,
      @NonNull View feedbackSeperator, @NonNull AppCompatTextView generalTitle, @NonNull View line1,
      @NonNull View logoutSeperator, @NonNull View manageLine, @NonNull AppCompatTextView privacy,
      @NonNull View privacySeperator, @NonNull AppCompatTextView privacyTitle,
      @NonNull View rateappSeperator, @NonNull LinearLayout scrollChildLayout,
      @NonNull RelativeLayout setApplock, @NonNull AppCompatTextView shakeFeedback,
      @NonNull RelativeLayout shakeFeedbackLayout, @NonNull SwitchCompat shakeFeedbackOnOff,
      @NonNull View shakeFeedbackSeperator, @NonNull AppCompatTextView shared,
      @NonNull View sharedSeperator, @NonNull AppCompatTextView statusIq,
      @NonNull View statusIqSeperator, @NonNull AppCompatTextView termsOfService,
      @NonNull AppCompatTextView tvAcknowledgement, @NonNull AppCompatTextView tvAnalytics,
      @NonNull AppCompatTextView tvLogut, @NonNull AppCompatTextView tvNotifications,
      @NonNull AppCompatTextView tvRateapp) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind, the only
    // caller, since the constructor is private.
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
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent builds the root without parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always sees the
    // activity_settings root; parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so when several views are absent, the
      // earliest in this sequence is the one reported.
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
      // Assigning the generic result to a SwitchCompat local inserts a cast, so a mismatched
      // element throws here before any later id is checked.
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
      // A LinearLayout lookup; a layout that uses another container under this id throws
      // ClassCastException instead of reaching the missing-id branch.
      LinearLayout scrollChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollChildLayout == null) {
        break missingId;
      }

      id = R.id.set_applock;
      // Casts to RelativeLayout, like shakeFeedbackLayout below; both container types must match
      // the layout.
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
      // The id's mixed case differs from neighbours such as shake_feedback_seperator; each must
      // match its layout entry exactly.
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

      // Lookup order here is not alphabetical by field; it follows the fields, so keep both in
      // step when adding a view.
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

      // The root is cast only here, after all 33 lookups succeed. A layout whose root is not a
      // LinearLayout therefore passes every id check and then throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, about, aboutSeperator, aboutTitle,
          acknowledgementSeperator, applockStatus, community, communitySeperator, feedback,
          feedbackSeperator, generalTitle, line1, logoutSeperator, manageLine, privacy,
          privacySeperator, privacyTitle, rateappSeperator, scrollChildLayout, setApplock,
          shakeFeedback, shakeFeedbackLayout, shakeFeedbackOnOff, shakeFeedbackSeperator, shared,
          sharedSeperator, statusIq, statusIqSeperator, termsOfService, tvAcknowledgement,
          tvAnalytics, tvLogut, tvNotifications, tvRateapp);
    }
    // For instance, if only tv_rateapp were absent, all 32 earlier lookups pass, id keeps
    // R.id.tv_rateapp, and the message ends in id/tv_rateapp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
