/*
 * Binds one row of the monitors list, a LinearLayout root exposed both through getRoot and as
 * llParent. bind requires nine descendants, among them action and status images, type, name,
 * CPU/memory and last-polled texts, and two layouts. It also picks up two views, line and
 * rel_layout, that may be absent. The inflate overloads build the tree from R.layout.monitors_list
 * and hand it to bind, which throws a NullPointerException naming the first missing required id.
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

import com.adventnet.webmon.android.R;

public final class MonitorsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actions;

  @NonNull
  public final AppCompatTextView cpuAndMemory;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final LinearLayout fileNameLayout;

  @NonNull
  public final AppCompatTextView lastPolledTime;

  @NonNull
  public final AppCompatTextView lastPolledTimeTextview;

  /**
   * Null when the inflated layout has no line view, so callers must check it before use.
   */
  @Nullable
  public final View line;

  @NonNull
  public final LinearLayout ll;

  /**
   * Alias of the root LinearLayout, not a separate child.
   */
  @NonNull
  public final LinearLayout llParent;

  /**
   * Null when the layout has no rel_layout view; callers must check it before use.
   */
  @Nullable
  public final RelativeLayout relLayout;

  @NonNull
  public final ImageView status;

  @NonNull
  public final AppCompatTextView type;

  private MonitorsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView actions,
      @NonNull AppCompatTextView cpuAndMemory, @NonNull AppCompatTextView fileName,
      @NonNull LinearLayout fileNameLayout, @NonNull AppCompatTextView lastPolledTime,
      @NonNull AppCompatTextView lastPolledTimeTextview, @Nullable View line, @NonNull LinearLayout ll,
      @NonNull LinearLayout llParent, @Nullable RelativeLayout relLayout, @NonNull ImageView status,
      @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.actions = actions;
    this.cpuAndMemory = cpuAndMemory;
    this.fileName = fileName;
    this.fileNameLayout = fileNameLayout;
    this.lastPolledTime = lastPolledTime;
    this.lastPolledTimeTextview = lastPolledTimeTextview;
    this.line = line;
    this.ll = ll;
    this.llParent = llParent;
    this.relLayout = relLayout;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitors_list, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorsListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    // The line and rel_layout views are optional and may be null.
    int id;
    missingId: {
      id = R.id.actions;
      ImageView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.cpu_and_memory;
      AppCompatTextView cpuAndMemory = ViewBindings.findChildViewById(rootView, id);
      if (cpuAndMemory == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_name_layout;
      LinearLayout fileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLayout == null) {
        break missingId;
      }

      id = R.id.last_polled_time;
      AppCompatTextView lastPolledTime = ViewBindings.findChildViewById(rootView, id);
      if (lastPolledTime == null) {
        break missingId;
      }

      id = R.id.last_polled_time_textview;
      AppCompatTextView lastPolledTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (lastPolledTimeTextview == null) {
        break missingId;
      }

      // Looked up without setting id and without a null check, so a missing line is stored as
      // null. id keeps its earlier value, and the next required lookup overwrites it.
      View line = ViewBindings.findChildViewById(rootView, R.id.line);

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // Cast here, midway through the lookups, so a wrong root type surfaces only if actions
      // through ll were all found.
      LinearLayout llParent = (LinearLayout) rootView;

      // Like line, this may be null and never triggers the missing-view exception.
      RelativeLayout relLayout = ViewBindings.findChildViewById(rootView, R.id.rel_layout);

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Both optional references go in as found, possibly null, while the other view arguments are
      // known to be non-null.
      return new MonitorsListBinding((LinearLayout) rootView, actions, cpuAndMemory, fileName,
          fileNameLayout, lastPolledTime, lastPolledTimeTextview, line, ll, llParent, relLayout,
          status, type);
    }
    // For example, if type is missing, all earlier required views were found, whatever the
    // optional ones returned, and the message names R.id.type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
