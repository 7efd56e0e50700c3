/*
 * Holds typed references to the views of the customers_list layout so callers need no repeated id
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by id, in a fixed order, and creates the binding only when every one is present.
 * Otherwise it throws an exception naming the first id that was not found.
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

public final class CustomersListBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and customerList refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout CountText;

  /**
   * This is not looked up as a child. bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout customerList;

  @NonNull
  public final AppCompatTextView downMonCount;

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

  /**
   * The constructor is private, so bind is the only way to get an instance. bind has already
   * checked every argument for null.
   */
  private CustomersListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout CountText, @NonNull RelativeLayout customerList,
      @NonNull AppCompatTextView downMonCount, @NonNull LinearLayout linearLayoutParent,
      @NonNull AppCompatTextView name, @NonNull LinearLayout noMonDisplay,
      @NonNull AppCompatTextView noMonDisplayText, @NonNull LinearLayout statusColor,
      @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.CountText = CountText;
    this.customerList = customerList;
    this.downMonCount = downMonCount;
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
  public static CustomersListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent layout to turn them into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that attaching is done below instead of by the inflater. The
    // parent is still given so that the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.customers_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomersListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.CountText;
      LinearLayout CountText = ViewBindings.findChildViewById(rootView, id);
      if (CountText == null) {
        break missingId;
      }

      // This reuses the root instead of searching for it, so it cannot be missing. It does require
      // the layout's root to be a RelativeLayout, or the cast fails with ClassCastException.
      RelativeLayout customerList = (RelativeLayout) rootView;

      id = R.id.downMonCount;
      AppCompatTextView downMonCount = ViewBindings.findChildViewById(rootView, id);
      if (downMonCount == null) {
        break missingId;
      }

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

      return new CustomersListBinding((RelativeLayout) rootView, CountText, customerList,
          downMonCount, linearLayoutParent, name, noMonDisplay, noMonDisplayText, statusColor,
          statusImage);
    }
    // Turns the numeric id into its full resource name, such as package:id/entry, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
