/*
 * Holds a typed reference to the single AppCompatTextView of the layout_acknowledgement resource,
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind finds
 * the text view by R.id.acknowledgement and, if it is absent, throws a NullPointerException
 * carrying that id's resource name.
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

/**
 * The constructor is private and only bind calls it, so acknowledgement is never null in an
 * instance.
 */
public final class LayoutAcknowledgementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView acknowledgement;

  private LayoutAcknowledgementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView acknowledgement) {
    this.rootView = rootView;
    this.acknowledgement = acknowledgement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAcknowledgementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAcknowledgementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs; when
    // attaching is asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.layout_acknowledgement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAcknowledgementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acknowledgement;
      AppCompatTextView acknowledgement = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgement == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new LayoutAcknowledgementBinding((LinearLayout) rootView, acknowledgement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
