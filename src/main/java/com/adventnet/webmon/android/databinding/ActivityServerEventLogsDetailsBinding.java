/*
 * Binds the views of the event log details layout to final typed fields: a list, a progress bar, a
 * date hint text and the loading, no-data and no-network containers. inflate creates the tree from
 * R.layout.activity_server_event_logs_details and delegates to bind. bind can also be called
 * directly on a tree that is already inflated. bind resolves every child by id in a fixed order
 * and builds the binding only when all are found, so every field of a constructed instance is
 * non-null. serverMonitorTerminalActivity and the private root field both point at the root
 * LinearLayout.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityServerEventLogsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView availabilityView;

  @NonNull
  public final AppCompatTextView dateHintInfo;

  @NonNull
  public final ListView listView;

  /**
   * loadingProgress is the LinearLayout found under loading_progress, not the ProgressBar. The bar
   * itself has its own field, found under a separate id.
   */
  @NonNull
  public final LinearLayout loadingProgress;

  @NonNull
  public final LinearLayout noDataAvailable;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the root view itself rather than a child found by id, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout serverMonitorTerminalActivity;

  private ActivityServerEventLogsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView availabilityView, @NonNull AppCompatTextView dateHintInfo,
      @NonNull ListView listView, @NonNull LinearLayout loadingProgress,
      @NonNull LinearLayout noDataAvailable, @NonNull LinearLayout noNetworkLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout serverMonitorTerminalActivity) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.dateHintInfo = dateHintInfo;
    this.listView = listView;
    this.loadingProgress = loadingProgress;
    this.noDataAvailable = noDataAvailable;
    this.noNetworkLayout = noNetworkLayout;
    this.progressBar = progressBar;
    this.serverMonitorTerminalActivity = serverMonitorTerminalActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerEventLogsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerEventLogsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted; attachment is done by addView
    // below, so bind always receives the inflated root itself. Passing attachToParent true with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_server_event_logs_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerEventLogsDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns any failed lookup into a jump to the error path. Because id is
    // assigned before each search, it still holds the failing id after the break.
    missingId: {
      id = R.id.availabilityView;
      CardView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.date_hint_info;
      AppCompatTextView dateHintInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateHintInfo == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing the message names the
      // earliest one. For example, with both listView and progress_bar gone, only listView is
      // reported.
      id = R.id.loading_progress;
      LinearLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_data_available;
      LinearLayout noDataAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailable == null) {
        break missingId;
      }

      id = R.id.no_network_layout;
      LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so it cannot cause the missing-view
      // error, but a non-LinearLayout root throws ClassCastException here.
      LinearLayout serverMonitorTerminalActivity = (LinearLayout) rootView;

      return new ActivityServerEventLogsDetailsBinding((LinearLayout) rootView, availabilityView,
          dateHintInfo, listView, loadingProgress, noDataAvailable, noNetworkLayout, progressBar,
          serverMonitorTerminalActivity);
    }
    // The numeric id of the first missing view is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
