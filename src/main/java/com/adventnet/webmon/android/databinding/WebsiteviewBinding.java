/*
 * Binds the websiteview layout to typed fields: a scroll view and a WebView under a RelativeLayout
 * root. inflate hands the inflated root to bind, which checks both children by id and throws,
 * naming the first one missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class WebsiteviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView ScrollView01;

  /**
   * Holds the root itself, so webload and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout webload;

  @NonNull
  public final WebView webviewCompontent;

  private WebsiteviewBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView ScrollView01,
      @NonNull RelativeLayout webload, @NonNull WebView webviewCompontent) {
    this.rootView = rootView;
    this.ScrollView01 = ScrollView01;
    this.webload = webload;
    this.webviewCompontent = webviewCompontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebsiteviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebsiteviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. A parent passed with attachToParent
    // true must be non-null for addView.
    View root = inflater.inflate(R.layout.websiteview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebsiteviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      // The root is cast instead of searched, because findChildViewById looks only beneath the
      // root. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout webload = (RelativeLayout) rootView;

      id = R.id.webview_compontent;
      WebView webviewCompontent = ViewBindings.findChildViewById(rootView, id);
      if (webviewCompontent == null) {
        break missingId;
      }

      return new WebsiteviewBinding((RelativeLayout) rootView, ScrollView01, webload,
          webviewCompontent);
    }
    // If the WebView is absent, id still holds R.id.webview_compontent, so the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
