/*
 * Gives typed access to the server_monitor_terminal_result layout: a root LinearLayout containing
 * a loading LinearLayout, an editable command line and three AppCompatTextView result areas.
 * inflate creates the tree and hands it to bind. bind checks five ids in a fixed order and builds
 * the binding only if all of them resolve, so every public field is non-null once an instance
 * exists. A missing view makes bind throw rather than return a partial binding, and the thrown
 * message names the first id, in that order, that was absent.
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

public final class ServerMonitorTerminalResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commandExecutorLoading;

  @NonNull
  public final AppCompatEditText commandLine;

  @NonNull
  public final AppCompatTextView executionResultDetails;

  @NonNull
  public final AppCompatTextView resultView;

  @NonNull
  public final AppCompatTextView resultViewCmdvalue;

  private ServerMonitorTerminalResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commandExecutorLoading, @NonNull AppCompatEditText commandLine,
      @NonNull AppCompatTextView executionResultDetails, @NonNull AppCompatTextView resultView,
      @NonNull AppCompatTextView resultViewCmdvalue) {
    this.rootView = rootView;
    this.commandExecutorLoading = commandExecutorLoading;
    this.commandLine = commandLine;
    this.executionResultDetails = executionResultDetails;
    this.resultView = resultView;
    this.resultViewCmdvalue = resultViewCmdvalue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerMonitorTerminalResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerMonitorTerminalResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_monitor_terminal_result, parent, false);
    // Attachment is done here and not through the inflater. bind therefore always receives the
    // layout's own root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerMonitorTerminalResultBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path below knows which one broke out.
    int id;
    // Each null check breaks out of this labelled block. Falling through all five lookups returns
    // the binding, so the code after the block runs only on failure.
    missingId: {
      id = R.id.command_executor_loading;
      LinearLayout commandExecutorLoading = ViewBindings.findChildViewById(rootView, id);
      if (commandExecutorLoading == null) {
        break missingId;
      }

      id = R.id.command_line;
      // The lookup returns an unchecked generic type. If the view under command_line is not an
      // AppCompatEditText, this assignment throws ClassCastException instead of returning null.
      AppCompatEditText commandLine = ViewBindings.findChildViewById(rootView, id);
      if (commandLine == null) {
        break missingId;
      }

      id = R.id.execution_result_details;
      AppCompatTextView executionResultDetails = ViewBindings.findChildViewById(rootView, id);
      if (executionResultDetails == null) {
        break missingId;
      }

      id = R.id.resultView;
      AppCompatTextView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.resultView_cmdvalue;
      AppCompatTextView resultViewCmdvalue = ViewBindings.findChildViewById(rootView, id);
      if (resultViewCmdvalue == null) {
        break missingId;
      }

      return new ServerMonitorTerminalResultBinding((LinearLayout) rootView,
          commandExecutorLoading, commandLine, executionResultDetails, resultView,
          resultViewCmdvalue);
    }
    // If both command_line and resultView are absent, the break at the command_line check leaves
    // id equal to R.id.command_line. Only that name is reported, and resultView is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
