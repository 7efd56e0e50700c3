/*
 * Binds one row of the monitor groups list. bind finds seven required descendants by id: a count
 * layout, a parent layout, the name text, a no-monitor layout and its text, a status color strip
 * and a status image. It also exposes the root RelativeLayout as customerList. The inflate
 * overloads build the tree from R.layout.monitor_groups_list_item_single and delegate to bind. A
 * missing child stops binding with a NullPointerException naming its id.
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

public final class MonitorGroupsListItemSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Capitalised field name kept as it stands; it mirrors the R.id.CountText id.
   */
  @NonNull
  public final LinearLayout CountText;

  /**
   * Same object as the root, not a separate child.
   */
  @NonNull
  public final RelativeLayout customerList;

  @NonNull
  public final LinearLayout linearLayoutParent;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout noMonDisplay;

  @NonNull
  public final AppCompatTextView noMonDisplayText;

  @NonNull
  public final LinearLayout statusColor;

  @NonNull
  public final ImageView statusImage;

  private MonitorGroupsListItemSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout CountText, @NonNull RelativeLayout customerList,
      @NonNull LinearLayout linearLayoutParent, @NonNull AppCompatTextView name,
      @NonNull LinearLayout noMonDisplay, @NonNull AppCompatTextView noMonDisplayText,
      @NonNull LinearLayout statusColor, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.CountText = CountText;
    this.customerList = customerList;
    this.linearLayoutParent = linearLayoutParent;
    this.name = name;
    this.noMonDisplay = noMonDisplay;
    this.noMonDisplayText = noMonDisplayText;
    this.statusColor = statusColor;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorGroupsListItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorGroupsListItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitor_groups_list_item_single, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorGroupsListItemSingleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still naming the view that was not found; otherwise the
    // return inside the block ends the method.
    missingId: {
      id = R.id.CountText;
      LinearLayout CountText = ViewBindings.findChildViewById(rootView, id);
      if (CountText == null) {
        break missingId;
      }

      // Taken from the root rather than searched among its children. The cast sits after the
      // CountText lookup, so a missing CountText is reported even if the root has the wrong type,
      // while every later check runs only once the cast has passed.
      RelativeLayout customerList = (RelativeLayout) rootView;

      id = R.id.linearLayoutParent;
      LinearLayout linearLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutParent == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noMonDisplay;
      LinearLayout noMonDisplay = ViewBindings.findChildViewById(rootView, id);
      if (noMonDisplay == null) {
        break missingId;
      }

      id = R.id.noMonDisplayText;
      AppCompatTextView noMonDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (noMonDisplayText == null) {
        break missingId;
      }

      id = R.id.statusColor;
      LinearLayout statusColor = ViewBindings.findChildViewById(rootView, id);
      if (statusColor == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // customerList is passed twice, as the root and as the field, so getRoot and customerList
      // return one object.
      return new MonitorGroupsListItemSingleBinding(customerList, CountText, customerList,
          linearLayoutParent, name, noMonDisplay, noMonDisplayText, statusColor, statusImage);
    }
    // For example, if noMonDisplayText is missing, id was last set to R.id.noMonDisplayText, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
