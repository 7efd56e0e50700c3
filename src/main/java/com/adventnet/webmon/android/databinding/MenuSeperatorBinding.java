/*
 * Binds a menu group header row: a LinearLayout root with six required children, namely a header
 * name, a separator label, a separator line, an icon, an indicator image and an outline layout.
 * bind looks them up by id in that order and fails on the first missing one. The inflate overloads
 * build the tree from R.layout.menu_seperator and pass it to bind.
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

public final class MenuSeperatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupHeaderName;

  @NonNull
  public final AppCompatTextView groupSeperator;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View groupSeperatorLine;

  @NonNull
  public final ImageView hdrIcon;

  /**
   * Must be an ImageView here, unlike the indicator in MenuIndicatorBinding, which is a plain View
   * and the root.
   */
  @NonNull
  public final ImageView indicator;

  @NonNull
  public final RelativeLayout listViewOutline;

  private MenuSeperatorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupHeaderName, @NonNull AppCompatTextView groupSeperator,
      @NonNull View groupSeperatorLine, @NonNull ImageView hdrIcon, @NonNull ImageView indicator,
      @NonNull RelativeLayout listViewOutline) {
    this.rootView = rootView;
    this.groupHeaderName = groupHeaderName;
    this.groupSeperator = groupSeperator;
    this.groupSeperatorLine = groupSeperatorLine;
    this.hdrIcon = hdrIcon;
    this.indicator = indicator;
    this.listViewOutline = listViewOutline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_seperator, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSeperatorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in this order, and the first null one ends binding. If both group_seperator_line
    // and hdrIcon are missing, only group_seperator_line is reported.
    missingId: {
      id = R.id.group_header_name;
      AppCompatTextView groupHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderName == null) {
        break missingId;
      }

      id = R.id.group_seperator;
      AppCompatTextView groupSeperator = ViewBindings.findChildViewById(rootView, id);
      if (groupSeperator == null) {
        break missingId;
      }

      id = R.id.group_seperator_line;
      View groupSeperatorLine = ViewBindings.findChildViewById(rootView, id);
      if (groupSeperatorLine == null) {
        break missingId;
      }

      id = R.id.hdrIcon;
      ImageView hdrIcon = ViewBindings.findChildViewById(rootView, id);
      if (hdrIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.list_view_outline;
      RelativeLayout listViewOutline = ViewBindings.findChildViewById(rootView, id);
      if (listViewOutline == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a missing child is reported before a
      // wrong root type.
      return new MenuSeperatorBinding((LinearLayout) rootView, groupHeaderName, groupSeperator,
          groupSeperatorLine, hdrIcon, indicator, listViewOutline);
    }
    // getResourceName can turn id into a name because id was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
