/*
 * Binds the signup layout: a RelativeLayout root containing a WebView and a LinearLayout called
 * themeLogoLayout. inflate creates the tree, attaches it only if asked, then calls bind. bind
 * resolves both children before constructing the binding, so neither field is ever null on a
 * returned instance.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class SignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView signupWebView;

  @NonNull
  public final LinearLayout themeLogoLayout;

  private SignupBinding(@NonNull RelativeLayout rootView, @NonNull WebView signupWebView,
      @NonNull LinearLayout themeLogoLayout) {
    this.rootView = rootView;
    this.signupWebView = signupWebView;
    this.themeLogoLayout = themeLogoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view. The caller must add getRoot() to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attaching, so bind below receives the signup root and not
    // the parent.
    View root = inflater.inflate(R.layout.signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The WebView is checked first. If both views are missing, the error names signup_web_view.
      id = R.id.signup_web_view;
      WebView signupWebView = ViewBindings.findChildViewById(rootView, id);
      if (signupWebView == null) {
        break missingId;
      }

      id = R.id.theme_logo_layout;
      LinearLayout themeLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLogoLayout == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a RelativeLayout. Otherwise this line
      // throws ClassCastException.
      return new SignupBinding((RelativeLayout) rootView, signupWebView, themeLogoLayout);
    }
    // id still holds whichever lookup failed, and getResourceName turns it into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
