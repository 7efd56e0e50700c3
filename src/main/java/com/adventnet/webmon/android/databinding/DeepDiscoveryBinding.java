/*
 * Binds the deep_discovery layout: a RelativeLayout root holding two LinearLayouts, a button and
 * an edit text. Both inflate methods inflate the layout and pass the result to bind, which looks
 * up each child in a fixed order and builds the object only when all of them are found.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class DeepDiscoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deepDiscoveryForm;

  @NonNull
  public final LinearLayout noAccessDeepDiscovery;

  @NonNull
  public final AppCompatButton submitDeepDiscovery;

  @NonNull
  public final AppCompatEditText webAddressDeepDiscovery;

  /**
   * Private, so instances come only from bind, with every view already checked for null.
   */
  private DeepDiscoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deepDiscoveryForm, @NonNull LinearLayout noAccessDeepDiscovery,
      @NonNull AppCompatButton submitDeepDiscovery,
      @NonNull AppCompatEditText webAddressDeepDiscovery) {
    this.rootView = rootView;
    this.deepDiscoveryForm = deepDiscoveryForm;
    this.noAccessDeepDiscovery = noAccessDeepDiscovery;
    this.submitDeepDiscovery = submitDeepDiscovery;
    this.webAddressDeepDiscovery = webAddressDeepDiscovery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. Attaching
    // happens on the next lines, and needs a non-null parent.
    View root = inflater.inflate(R.layout.deep_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepDiscoveryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each lookup so that a break leaves it naming the first child that was
      // not found.
      id = R.id.deep_discovery_form;
      LinearLayout deepDiscoveryForm = ViewBindings.findChildViewById(rootView, id);
      if (deepDiscoveryForm == null) {
        break missingId;
      }

      id = R.id.no_access_deep_discovery;
      LinearLayout noAccessDeepDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (noAccessDeepDiscovery == null) {
        break missingId;
      }

      id = R.id.submit_deep_discovery;
      AppCompatButton submitDeepDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (submitDeepDiscovery == null) {
        break missingId;
      }

      id = R.id.webAddress_deep_discovery;
      AppCompatEditText webAddressDeepDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (webAddressDeepDiscovery == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, not the
      // missing-view exception.
      return new DeepDiscoveryBinding((RelativeLayout) rootView, deepDiscoveryForm,
          noAccessDeepDiscovery, submitDeepDiscovery, webAddressDeepDiscovery);
    }
    // Reached only through a break. The id is turned into its resource name so that the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
