/*
 * Binds the alarm_details_card layout, whose LinearLayout root contains ten required child views:
 * five text views, a CardView, three TableRows and a RelativeLayout. Both inflate overloads create
 * the view tree and route it to bind, which looks up all ten children by id. The binding is
 * constructed only when every lookup succeeds. Its fields are set once in the private constructor
 * and never change.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AlarmDetailsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView alarmConclusionCard;

  @NonNull
  public final AppCompatTextView alarmDetailsCardTitle;

  @NonNull
  public final AppCompatTextView alarmDnsCard;

  @NonNull
  public final AppCompatTextView alarmPingCard;

  @NonNull
  public final AppCompatTextView alarmTraceCard;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TableRow dnsRow;

  @NonNull
  public final RelativeLayout holderLayout;

  @NonNull
  public final TableRow pingRow;

  @NonNull
  public final TableRow traceRow;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private AlarmDetailsCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alarmConclusionCard,
      @NonNull AppCompatTextView alarmDetailsCardTitle, @NonNull AppCompatTextView alarmDnsCard,
      @NonNull AppCompatTextView alarmPingCard, @NonNull AppCompatTextView alarmTraceCard,
      @NonNull CardView cardView, @NonNull TableRow dnsRow, @NonNull RelativeLayout holderLayout,
      @NonNull TableRow pingRow, @NonNull TableRow traceRow) {
    this.rootView = rootView;
    this.alarmConclusionCard = alarmConclusionCard;
    this.alarmDetailsCardTitle = alarmDetailsCardTitle;
    this.alarmDnsCard = alarmDnsCard;
    this.alarmPingCard = alarmPingCard;
    this.alarmTraceCard = alarmTraceCard;
    this.cardView = cardView;
    this.dnsRow = dnsRow;
    this.holderLayout = holderLayout;
    this.pingRow = pingRow;
    this.traceRow = traceRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no parent to build params from, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so the card root, not the parent, is returned. A
    // true attachToParent then adds it through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDetailsCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was not
    // found. For example, a layout lacking pingRow passes the first eight checks, stops at the
    // ninth, and traceRow is never searched.
    missingId: {
      id = R.id.alarm_conclusion_card;
      AppCompatTextView alarmConclusionCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmConclusionCard == null) {
        break missingId;
      }

      id = R.id.alarm_details_card_title;
      AppCompatTextView alarmDetailsCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetailsCardTitle == null) {
        break missingId;
      }

      id = R.id.alarm_dns_card;
      AppCompatTextView alarmDnsCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmDnsCard == null) {
        break missingId;
      }

      id = R.id.alarm_ping_card;
      AppCompatTextView alarmPingCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmPingCard == null) {
        break missingId;
      }

      id = R.id.alarm_trace_card;
      AppCompatTextView alarmTraceCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmTraceCard == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dnsRow;
      TableRow dnsRow = ViewBindings.findChildViewById(rootView, id);
      if (dnsRow == null) {
        break missingId;
      }

      id = R.id.holder_layout;
      RelativeLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.pingRow;
      TableRow pingRow = ViewBindings.findChildViewById(rootView, id);
      if (pingRow == null) {
        break missingId;
      }

      id = R.id.traceRow;
      TableRow traceRow = ViewBindings.findChildViewById(rootView, id);
      if (traceRow == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. The children found above are passed
      // in the constructor's parameter order.
      return new AlarmDetailsCardBinding((LinearLayout) rootView, alarmConclusionCard,
          alarmDetailsCardTitle, alarmDnsCard, alarmPingCard, alarmTraceCard, cardView, dnsRow,
          holderLayout, pingRow, traceRow);
    }
    // This line is reached from any of the ten breaks. The message carries the resource name of
    // whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
