/*
 * Binds one row of a process list. inflate creates R.layout.processes_list_layout and passes the
 * root to bind. bind finds the name, CPU, memory and user text views inside the root LinearLayout
 * and stores them. The class holds view references only and sets no text itself. A missing view
 * ends the lookup and throws NullPointerException with the resource name of the first id that
 * failed.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ProcessesListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cpuValue;

  @NonNull
  public final AppCompatTextView memoryValue;

  @NonNull
  public final AppCompatTextView processName;

  @NonNull
  public final AppCompatTextView userValue;

  private ProcessesListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cpuValue, @NonNull AppCompatTextView memoryValue,
      @NonNull AppCompatTextView processName, @NonNull AppCompatTextView userValue) {
    this.rootView = rootView;
    this.cpuValue = cpuValue;
    this.memoryValue = memoryValue;
    this.processName = processName;
    this.userValue = userValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessesListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessesListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.processes_list_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessesListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if cpu_value and
    // memory_value resolve but process_name does not, id holds R.id.process_name and user_value is
    // never searched.
    missingId: {
      id = R.id.cpu_value;
      AppCompatTextView cpuValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuValue == null) {
        break missingId;
      }

      id = R.id.memory_value;
      AppCompatTextView memoryValue = ViewBindings.findChildViewById(rootView, id);
      if (memoryValue == null) {
        break missingId;
      }

      id = R.id.process_name;
      AppCompatTextView processName = ViewBindings.findChildViewById(rootView, id);
      if (processName == null) {
        break missingId;
      }

      id = R.id.user_value;
      AppCompatTextView userValue = ViewBindings.findChildViewById(rootView, id);
      if (userValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ProcessesListLayoutBinding((LinearLayout) rootView, cpuValue, memoryValue,
          processName, userValue);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
