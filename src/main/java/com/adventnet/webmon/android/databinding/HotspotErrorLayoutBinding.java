/*
 * Binds the connection error layout, whose LinearLayout root holds one error text view. bind looks
 * up connectionError by id and casts the root to get connectionErrorLayout. Only that one lookup
 * can send control to the NullPointerException that names the missing id.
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

public final class HotspotErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView connectionError;

  /**
   * Same LinearLayout as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout connectionErrorLayout;

  private HotspotErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView connectionError, @NonNull LinearLayout connectionErrorLayout) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.connectionErrorLayout = connectionErrorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent afterwards only when
    // attachToParent is true, and bind then runs on that root whether it was attached or not.
    View root = inflater.inflate(R.layout.hotspot_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotErrorLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.connection_error;
      AppCompatTextView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another class fails with ClassCastException
      // only once the text view was found.
      LinearLayout connectionErrorLayout = (LinearLayout) rootView;

      return new HotspotErrorLayoutBinding((LinearLayout) rootView, connectionError,
          connectionErrorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
