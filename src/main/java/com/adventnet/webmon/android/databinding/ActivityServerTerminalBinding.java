/*
 * Binds the activity_server_terminal layout to typed, final fields: an edit text, three text
 * views, two linear layouts and the root. Each inflate method builds the tree and calls bind. Bind
 * searches for the six children by id in a fixed order and throws, naming the first one absent;
 * only when all are found does it build the binding. The root must be a LinearLayout, which
 * getRoot returns and serverMonitorTerminalActivity also holds.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityServerTerminalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText commandLine;

  @NonNull
  public final AppCompatTextView connectionLoading;

  @NonNull
  public final LinearLayout connectionLoadingLayout;

  @NonNull
  public final AppCompatTextView connectionSuccess;

  /**
   * Not a child lookup: it holds the same object as rootView, set from the cast root inside bind.
   */
  @NonNull
  public final LinearLayout serverMonitorTerminalActivity;

  @NonNull
  public final AppCompatTextView successinfo;

  @NonNull
  public final LinearLayout terminalTopLayout;

  /**
   * Parameters follow the field order. Several share a type, such as the three AppCompatTextView
   * and the LinearLayout ones, so swapping two of them still compiles but points fields at the
   * wrong views.
   */
  private ActivityServerTerminalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText commandLine, @NonNull AppCompatTextView connectionLoading,
      @NonNull LinearLayout connectionLoadingLayout,
      @NonNull AppCompatTextView connectionSuccess,
      @NonNull LinearLayout serverMonitorTerminalActivity, @NonNull AppCompatTextView successinfo,
      @NonNull LinearLayout terminalTopLayout) {
    this.rootView = rootView;
    this.commandLine = commandLine;
    this.connectionLoading = connectionLoading;
    this.connectionLoadingLayout = connectionLoadingLayout;
    this.connectionSuccess = connectionSuccess;
    this.serverMonitorTerminalActivity = serverMonitorTerminalActivity;
    this.successinfo = successinfo;
    this.terminalTopLayout = terminalTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent, so bind always gets the layout's own
    // root; attaching, if asked for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_server_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerTerminalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.command_line;
      // Assigning to a typed local casts the found view. If command_line in the layout is not an
      // AppCompatEditText, this throws ClassCastException instead of producing the missing-id
      // message.
      AppCompatEditText commandLine = ViewBindings.findChildViewById(rootView, id);
      if (commandLine == null) {
        break missingId;
      }

      id = R.id.connection_loading;
      AppCompatTextView connectionLoading = ViewBindings.findChildViewById(rootView, id);
      if (connectionLoading == null) {
        break missingId;
      }

      id = R.id.connection_loading_layout;
      // Found by id like the other children, so it is a separate view from the root even though
      // both are LinearLayout.
      LinearLayout connectionLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLoadingLayout == null) {
        break missingId;
      }

      id = R.id.connection_success;
      AppCompatTextView connectionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (connectionSuccess == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a LinearLayout fails only after
      // the first four children were found.
      LinearLayout serverMonitorTerminalActivity = (LinearLayout) rootView;

      id = R.id.successinfo;
      AppCompatTextView successinfo = ViewBindings.findChildViewById(rootView, id);
      if (successinfo == null) {
        break missingId;
      }

      id = R.id.terminal_top_layout;
      LinearLayout terminalTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalTopLayout == null) {
        break missingId;
      }

      return new ActivityServerTerminalBinding((LinearLayout) rootView, commandLine,
          connectionLoading, connectionLoadingLayout, connectionSuccess,
          serverMonitorTerminalActivity, successinfo, terminalTopLayout);
    }
    // Checks stop at the first miss: with both connection_success and successinfo absent, the
    // message names only connection_success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
