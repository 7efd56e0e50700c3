/*
 * Binds the layout_faq layout, a FrameLayout root with one WebView child, so callers get both as
 * typed, non-null fields.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout linear;

  @NonNull
  public final WebView loginWebView;

  private LayoutFaqBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout linear,
      @NonNull WebView loginWebView) {
    this.rootView = rootView;
    this.linear = linear;
    this.loginWebView = loginWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaqBinding bind(@NonNull View rootView) {
    // With a single required child, no labeled block is needed: the lookup below throws directly.
    // This cast fails first if the root is not a FrameLayout.
    FrameLayout linear = (FrameLayout) rootView;

    WebView loginWebView = ViewBindings.findChildViewById(rootView, R.id.login_web_view);
    if (loginWebView == null) {
      // The message carries the full resource name of login_web_view, the only id this binding
      // requires.
      String missingId = rootView.getResources().getResourceName(R.id.login_web_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutFaqBinding((FrameLayout) rootView, linear, loginWebView);
  }
}
