/*
 * Binds the checkwebsite layout, whose root is a LinearLayout, to typed references for its three
 * required child views: a text view, a button and an edit text. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by id, then calls the private
 * constructor. An instance therefore exists only once every child has been found, and its final
 * fields keep those references for the binding's lifetime.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class CheckwebsiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addtopSpace;

  @NonNull
  public final AppCompatButton checkWebsite;

  @NonNull
  public final AppCompatEditText webAddress;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all three
   * lookups return non-null views.
   */
  private CheckwebsiteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addtopSpace, @NonNull AppCompatButton checkWebsite,
      @NonNull AppCompatEditText webAddress) {
    this.rootView = rootView;
    this.addtopSpace = addtopSpace;
    this.checkWebsite = checkWebsite;
    this.webAddress = webAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckwebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckwebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so attaching is done by the explicit addView below. A
    // non-null parent still shapes the root's layout params. If attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.checkwebsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckwebsiteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing view's id.
    // For example, if checkWebsite is absent, id equals R.id.checkWebsite and the already-found
    // addtopSpace is discarded.
    missingId: {
      id = R.id.addtopSpace;
      AppCompatTextView addtopSpace = ViewBindings.findChildViewById(rootView, id);
      if (addtopSpace == null) {
        break missingId;
      }

      id = R.id.checkWebsite;
      AppCompatButton checkWebsite = ViewBindings.findChildViewById(rootView, id);
      if (checkWebsite == null) {
        break missingId;
      }

      id = R.id.webAddress;
      AppCompatEditText webAddress = ViewBindings.findChildViewById(rootView, id);
      if (webAddress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new CheckwebsiteBinding((LinearLayout) rootView, addtopSpace, checkWebsite,
          webAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
