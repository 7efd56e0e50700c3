/*
 * Gives typed, non-null access to the views of the layout_check_items layout, whose root must be a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing view to bind. Both routes end in bind, which looks up each id-bearing child view in
 * a fixed order and hands them, with the root, to the private constructor. If any lookup comes
 * back empty, bind stops at that point and throws a NullPointerException naming the missing id, so
 * a returned object never holds a null field.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * The constructor is private and every field is final, so bind is the only place an instance is
 * made and its references never change afterwards.
 */
public final class LayoutCheckItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as foreLayout, because bind passes the root view
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final AppCompatTextView dispLabelName;

  @NonNull
  public final LinearLayout dnsView;

  @NonNull
  public final LinearLayout domainAnalysisLayout;

  @NonNull
  public final AppCompatTextView expireData;

  /**
   * Not looked up by id: bind uses the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout foreLayout;

  @NonNull
  public final LinearLayout headerLine;

  @NonNull
  public final AppCompatTextView hostmaster;

  @NonNull
  public final TableLayout mainTable;

  @NonNull
  public final AppCompatTextView minimumTtlData;

  @NonNull
  public final AppCompatTextView monName;

  @NonNull
  public final AppCompatTextView nameServerPerformanceHeader;

  @NonNull
  public final TableLayout nameServerTable;

  @NonNull
  public final AppCompatTextView pingOutput;

  @NonNull
  public final LinearLayout pingView;

  @NonNull
  public final AppCompatTextView primaryServer;

  @NonNull
  public final AppCompatTextView reason;

  @NonNull
  public final AppCompatTextView refreshData;

  @NonNull
  public final AppCompatTextView retryData;

  @NonNull
  public final AppCompatTextView reverseLookupHeader;

  @NonNull
  public final TableLayout reverseLookupTable;

  @NonNull
  public final AppCompatTextView serial;

  @NonNull
  public final AppCompatTextView simpleDash;

  @NonNull
  public final AppCompatTextView soaHeader;

  @NonNull
  public final TableLayout soaTable;

  @NonNull
  public final ImageView statusImageId;

  @NonNull
  public final LinearLayout traceView;

  @NonNull
  public final AppCompatTextView ttlData;

  @NonNull
  public final AppCompatTextView typeOfMonitors;

  /**
   * Only stores the references it is given; all checking has already happened in bind, so nothing
   * is validated again here.
   */
  private LayoutCheckItemsBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull AppCompatTextView dispLabelName,
      @NonNull LinearLayout dnsView, @NonNull LinearLayout domainAnalysisLayout,
      @NonNull AppCompatTextView expireData, @NonNull RelativeLayout foreLayout,
      @NonNull LinearLayout headerLine, @NonNull AppCompatTextView hostmaster,
      @NonNull TableLayout mainTable, @NonNull AppCompatTextView minimumTtlData,
      @NonNull AppCompatTextView monName, @NonNull AppCompatTextView nameServerPerformanceHeader,
      @NonNull TableLayout nameServerTable, @NonNull AppCompatTextView pingOutput,
      @NonNull LinearLayout pingView, @NonNull AppCompatTextView primaryServer,
      @NonNull AppCompatTextView reason, @NonNull AppCompatTextView refreshData,
      @NonNull AppCompatTextView retryData, @NonNull AppCompatTextView reverseLookupHeader,
      @NonNull TableLayout reverseLookupTable, @NonNull AppCompatTextView serial,
      @NonNull AppCompatTextView simpleDash, @NonNull AppCompatTextView soaHeader,
      @NonNull TableLayout soaTable, @NonNull ImageView statusImageId,
      @NonNull LinearLayout traceView, @NonNull AppCompatTextView ttlData,
      @NonNull AppCompatTextView typeOfMonitors) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.dispLabelName = dispLabelName;
    this.dnsView = dnsView;
    this.domainAnalysisLayout = domainAnalysisLayout;
    this.expireData = expireData;
    this.foreLayout = foreLayout;
    this.headerLine = headerLine;
    this.hostmaster = hostmaster;
    this.mainTable = mainTable;
    this.minimumTtlData = minimumTtlData;
    this.monName = monName;
    this.nameServerPerformanceHeader = nameServerPerformanceHeader;
    this.nameServerTable = nameServerTable;
    this.pingOutput = pingOutput;
    this.pingView = pingView;
    this.primaryServer = primaryServer;
    this.reason = reason;
    this.refreshData = refreshData;
    this.retryData = retryData;
    this.reverseLookupHeader = reverseLookupHeader;
    this.reverseLookupTable = reverseLookupTable;
    this.serial = serial;
    this.simpleDash = simpleDash;
    this.soaHeader = soaHeader;
    this.soaTable = soaTable;
    this.statusImageId = statusImageId;
    this.traceView = traceView;
    this.ttlData = ttlData;
    this.typeOfMonitors = typeOfMonitors;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Declared as RelativeLayout rather than View, which narrows the return type of
    // ViewBinding.getRoot so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutCheckItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params suited to that
    // parent without attaching the view; attachment, if asked for, is done by addView next.
    View root = inflater.inflate(R.layout.layout_check_items, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null for this call
      // to succeed.
      parent.addView(root);
    }
    // Both inflate paths end here, so the same id checks apply however the binding is created.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. A missing id gives a
   * NullPointerException; a root that is not a RelativeLayout gives a ClassCastException from the
   * casts below.
   */
  @NonNull
  public static LayoutCheckItemsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Example: if the first two card views are found but card_view3 is not, id still holds
      // R.id.card_view3 when the break runs, so the message names that entry and not an earlier
      // one.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // id is set before each lookup, never after, so at the moment of any break it names the view
      // that was just being checked.
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.card_view3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.disp_label_name;
      AppCompatTextView dispLabelName = ViewBindings.findChildViewById(rootView, id);
      if (dispLabelName == null) {
        break missingId;
      }

      id = R.id.dnsView;
      LinearLayout dnsView = ViewBindings.findChildViewById(rootView, id);
      if (dnsView == null) {
        break missingId;
      }

      id = R.id.domain_analysis_layout;
      LinearLayout domainAnalysisLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainAnalysisLayout == null) {
        break missingId;
      }

      id = R.id.expire_data;
      AppCompatTextView expireData = ViewBindings.findChildViewById(rootView, id);
      if (expireData == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so there is no null check; this
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout foreLayout = (RelativeLayout) rootView;

      id = R.id.header_line;
      LinearLayout headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.hostmaster;
      AppCompatTextView hostmaster = ViewBindings.findChildViewById(rootView, id);
      if (hostmaster == null) {
        break missingId;
      }

      id = R.id.main_table;
      // The declared type decides the cast applied to the lookup result, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      TableLayout mainTable = ViewBindings.findChildViewById(rootView, id);
      if (mainTable == null) {
        break missingId;
      }

      id = R.id.minimum_ttl_data;
      AppCompatTextView minimumTtlData = ViewBindings.findChildViewById(rootView, id);
      if (minimumTtlData == null) {
        break missingId;
      }

      id = R.id.mon_name;
      AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
      if (monName == null) {
        break missingId;
      }

      id = R.id.nameServerPerformanceHeader;
      AppCompatTextView nameServerPerformanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameServerPerformanceHeader == null) {
        break missingId;
      }

      id = R.id.name_server_table;
      TableLayout nameServerTable = ViewBindings.findChildViewById(rootView, id);
      if (nameServerTable == null) {
        break missingId;
      }

      id = R.id.ping_output;
      AppCompatTextView pingOutput = ViewBindings.findChildViewById(rootView, id);
      if (pingOutput == null) {
        break missingId;
      }

      id = R.id.pingView;
      LinearLayout pingView = ViewBindings.findChildViewById(rootView, id);
      if (pingView == null) {
        break missingId;
      }

      id = R.id.primary_server;
      AppCompatTextView primaryServer = ViewBindings.findChildViewById(rootView, id);
      if (primaryServer == null) {
        break missingId;
      }

      id = R.id.reason;
      AppCompatTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.refresh_data;
      AppCompatTextView refreshData = ViewBindings.findChildViewById(rootView, id);
      if (refreshData == null) {
        break missingId;
      }

      id = R.id.retry_data;
      AppCompatTextView retryData = ViewBindings.findChildViewById(rootView, id);
      if (retryData == null) {
        break missingId;
      }

      id = R.id.reverseLookupHeader;
      AppCompatTextView reverseLookupHeader = ViewBindings.findChildViewById(rootView, id);
      if (reverseLookupHeader == null) {
        break missingId;
      }

      id = R.id.reverse_lookup_table;
      TableLayout reverseLookupTable = ViewBindings.findChildViewById(rootView, id);
      if (reverseLookupTable == null) {
        break missingId;
      }

      id = R.id.serial;
      AppCompatTextView serial = ViewBindings.findChildViewById(rootView, id);
      if (serial == null) {
        break missingId;
      }

      id = R.id.simple_dash;
      AppCompatTextView simpleDash = ViewBindings.findChildViewById(rootView, id);
      if (simpleDash == null) {
        break missingId;
      }

      id = R.id.soaHeader;
      AppCompatTextView soaHeader = ViewBindings.findChildViewById(rootView, id);
      if (soaHeader == null) {
        break missingId;
      }

      id = R.id.soaTable;
      TableLayout soaTable = ViewBindings.findChildViewById(rootView, id);
      if (soaTable == null) {
        break missingId;
      }

      id = R.id.status_image_id;
      ImageView statusImageId = ViewBindings.findChildViewById(rootView, id);
      if (statusImageId == null) {
        break missingId;
      }

      id = R.id.traceView;
      LinearLayout traceView = ViewBindings.findChildViewById(rootView, id);
      if (traceView == null) {
        break missingId;
      }

      id = R.id.ttl_data;
      AppCompatTextView ttlData = ViewBindings.findChildViewById(rootView, id);
      if (ttlData == null) {
        break missingId;
      }

      id = R.id.type_of_monitors;
      AppCompatTextView typeOfMonitors = ViewBindings.findChildViewById(rootView, id);
      if (typeOfMonitors == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, which is what lets each field be marked
      // NonNull.
      return new LayoutCheckItemsBinding((RelativeLayout) rootView, cardView, cardView2, cardView3,
          dispLabelName, dnsView, domainAnalysisLayout, expireData, foreLayout, headerLine,
          hostmaster, mainTable, minimumTtlData, monName, nameServerPerformanceHeader,
          nameServerTable, pingOutput, pingView, primaryServer, reason, refreshData, retryData,
          reverseLookupHeader, reverseLookupTable, serial, simpleDash, soaHeader, soaTable,
          statusImageId, traceView, ttlData, typeOfMonitors);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception ends bind and, through it, either inflate
    // method that called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
