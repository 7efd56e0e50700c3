/*
 * Binds the monitor details pager layout. It has the eight ids it shares with the defacement page
 * binding (details, mon_name, pager, popup, status icon, tabs, type text, viewpager) plus a close
 * text, a down-reason text with its container, and a time text. Because the shared views sit under
 * the same field names in both binding classes, code working on either layout reaches them the
 * same way. bind resolves the twelve ids in order and returns an instance only when all are
 * present. Otherwise it throws, naming the first absent one.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.astuetz.PagerSlidingTabStrip;

public final class LayoutDetailsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A text view, not a Button, and this class sets no listener on it; any click handling is added
   * by the code holding the binding.
   */
  @NonNull
  public final AppCompatTextView closeBtn;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final AppCompatTextView downReason;

  /**
   * Required separately from downReason. bind fails if either the container or the text inside it
   * is missing from the layout.
   */
  @NonNull
  public final LinearLayout downReasonLayout;

  @NonNull
  public final AppCompatTextView monName;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View popup;

  @NonNull
  public final ImageView statusIconForUpdetails;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  /**
   * Only a reference is stored; no time text is written here.
   */
  @NonNull
  public final AppCompatTextView timeValues;

  @NonNull
  public final AppCompatTextView typeOfMonitors;

  @NonNull
  public final LinearLayout viewpager;

  /**
   * Private, so a partially found set of views can never become an instance.
   */
  private LayoutDetailsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView closeBtn, @NonNull LinearLayout details,
      @NonNull AppCompatTextView downReason, @NonNull LinearLayout downReasonLayout,
      @NonNull AppCompatTextView monName, @NonNull ViewPager pager, @NonNull View popup,
      @NonNull ImageView statusIconForUpdetails, @NonNull PagerSlidingTabStrip tabs,
      @NonNull AppCompatTextView timeValues, @NonNull AppCompatTextView typeOfMonitors,
      @NonNull LinearLayout viewpager) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.details = details;
    this.downReason = downReason;
    this.downReasonLayout = downReasonLayout;
    this.monName = monName;
    this.pager = pager;
    this.popup = popup;
    this.statusIconForUpdetails = statusIconForUpdetails;
    this.tabs = tabs;
    this.timeValues = timeValues;
    this.typeOfMonitors = typeOfMonitors;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attachment, if requested, happens by hand on the next
    // step.
    View root = inflater.inflate(R.layout.layout_details_pager, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsPagerBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, leave with its id for the error.
    int id;
    // For example, with close_btn, details and down_reason present but down_reason_layout absent,
    // id equals R.id.down_reason_layout at the break. The message names it, and the later eight
    // lookups are skipped.
    missingId: {
      id = R.id.close_btn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.down_reason;
      AppCompatTextView downReason = ViewBindings.findChildViewById(rootView, id);
      if (downReason == null) {
        break missingId;
      }

      id = R.id.down_reason_layout;
      LinearLayout downReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (downReasonLayout == null) {
        break missingId;
      }

      id = R.id.mon_name;
      AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
      if (monName == null) {
        break missingId;
      }

      id = R.id.pager;
      // The generic lookup casts to ViewPager, so a view of another class under this id throws
      // ClassCastException rather than reaching the missing-id path.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.popup;
      View popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.status_icon_for_updetails;
      ImageView statusIconForUpdetails = ViewBindings.findChildViewById(rootView, id);
      if (statusIconForUpdetails == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.time_values;
      AppCompatTextView timeValues = ViewBindings.findChildViewById(rootView, id);
      if (timeValues == null) {
        break missingId;
      }

      id = R.id.type_of_monitors;
      AppCompatTextView typeOfMonitors = ViewBindings.findChildViewById(rootView, id);
      if (typeOfMonitors == null) {
        break missingId;
      }

      id = R.id.viewpager;
      LinearLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All twelve views were found; the cast still throws ClassCastException if the root is not a
      // RelativeLayout.
      return new LayoutDetailsPagerBinding((RelativeLayout) rootView, closeBtn, details, downReason,
          downReasonLayout, monName, pager, popup, statusIconForUpdetails, tabs, timeValues,
          typeOfMonitors, viewpager);
    }
    // The resource name of the failing id makes the message identify which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
