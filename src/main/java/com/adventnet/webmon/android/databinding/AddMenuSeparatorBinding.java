/*
 * Binds the add_menu_separator layout, a LinearLayout root holding a text view, an image view and
 * a RelativeLayout, to typed fields. Both inflate overloads create the view tree and end in bind,
 * which can also be called on a view inflated elsewhere. bind resolves every child by id and
 * builds an immutable holder, so a returned binding never has a missing field.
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

public final class AddMenuSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupSeperator;

  @NonNull
  public final ImageView hdrIcon;

  @NonNull
  public final RelativeLayout rel;

  private AddMenuSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupSeperator, @NonNull ImageView hdrIcon,
      @NonNull RelativeLayout rel) {
    this.rootView = rootView;
    this.groupSeperator = groupSeperator;
    this.hdrIcon = hdrIcon;
    this.rel = rel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMenuSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new view itself rather than the
    // parent. The parent, when given, still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.add_menu_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMenuSeparatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a null result jumps out of the block with id still holding
    // the failed lookup. For example, if group_seperator is found but hdrIcon is not, the error
    // names hdrIcon and rel is never searched.
    missingId: {
      id = R.id.group_seperator;
      AppCompatTextView groupSeperator = ViewBindings.findChildViewById(rootView, id);
      if (groupSeperator == null) {
        break missingId;
      }

      id = R.id.hdrIcon;
      ImageView hdrIcon = ViewBindings.findChildViewById(rootView, id);
      if (hdrIcon == null) {
        break missingId;
      }

      id = R.id.rel;
      RelativeLayout rel = ViewBindings.findChildViewById(rootView, id);
      if (rel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new AddMenuSeparatorBinding((LinearLayout) rootView, groupSeperator, hdrIcon, rel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
