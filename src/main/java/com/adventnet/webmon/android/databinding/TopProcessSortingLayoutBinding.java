/*
 * Binds the top_process_sorting_layout layout, a LinearLayout root with a RadioGroup,
 * sortingGroup, and two radio buttons, cpuRadioButton and memoryRadioButton. bind checks the two
 * buttons and then the group, in that order. It stops at the first missing one with a
 * NullPointerException naming it, and both inflate overloads end in this check.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class TopProcessSortingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton cpuRadioButton;

  @NonNull
  public final AppCompatRadioButton memoryRadioButton;

  /**
   * Found independently of the buttons; bind does not verify that the two buttons are children of
   * this group.
   */
  @NonNull
  public final RadioGroup sortingGroup;

  private TopProcessSortingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton cpuRadioButton,
      @NonNull AppCompatRadioButton memoryRadioButton, @NonNull RadioGroup sortingGroup) {
    this.rootView = rootView;
    this.cpuRadioButton = cpuRadioButton;
    this.memoryRadioButton = memoryRadioButton;
    this.sortingGroup = sortingGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopProcessSortingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopProcessSortingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is returned; a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.top_process_sorting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopProcessSortingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Each lookup searches every descendant of the root, so the buttons are found even when
      // nested inside sortingGroup.
      id = R.id.cpuRadioButton;
      AppCompatRadioButton cpuRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cpuRadioButton == null) {
        break missingId;
      }

      id = R.id.memoryRadioButton;
      AppCompatRadioButton memoryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (memoryRadioButton == null) {
        break missingId;
      }

      id = R.id.sortingGroup;
      RadioGroup sortingGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortingGroup == null) {
        break missingId;
      }

      // The two AppCompatRadioButton parameters share a type, so swapping them here would still
      // compile but expose the CPU button as memoryRadioButton. The cast throws ClassCastException
      // for a root that is not a LinearLayout.
      return new TopProcessSortingLayoutBinding((LinearLayout) rootView, cpuRadioButton,
          memoryRadioButton, sortingGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
