/*
 * Holds typed references to the views of the login layout, so callers need no id lookups of their
 * own. Either inflate variant builds the view tree from R.layout.login and hands its root to bind.
 * bind looks for ten required descendants by id in a fixed order and stops at the first one that
 * is absent. The returned object keeps those references plus the root, which getRoot returns to
 * whoever places the tree on screen.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingDrawer SlidingDrawer;

  @NonNull
  public final AppCompatTextView acknowledgement;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final Spinner domainSwitchImage;

  @NonNull
  public final WebView mobileSsoWv;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final LinearLayout slideButton;

  @NonNull
  public final LinearLayout themeLogoLayout;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private LoginBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingDrawer SlidingDrawer, @NonNull AppCompatTextView acknowledgement,
      @NonNull AppCompatTextView appName, @NonNull AppCompatTextView appVersion,
      @NonNull ScrollView contentLayout, @NonNull Spinner domainSwitchImage,
      @NonNull WebView mobileSsoWv, @NonNull RelativeLayout nameLayout,
      @NonNull LinearLayout slideButton, @NonNull LinearLayout themeLogoLayout) {
    this.rootView = rootView;
    this.SlidingDrawer = SlidingDrawer;
    this.acknowledgement = acknowledgement;
    this.appName = appName;
    this.appVersion = appVersion;
    this.contentLayout = contentLayout;
    this.domainSwitchImage = domainSwitchImage;
    this.mobileSsoWv = mobileSsoWv;
    this.nameLayout = nameLayout;
    this.slideButton = slideButton;
    this.themeLogoLayout = themeLogoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so the view returned here is the layout root and not the parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, and id still holds
    // the id of the view that was missing. For example, if app_name is absent, the first two
    // lookups succeed, id is left as R.id.app_name, and the exception names that resource.
    missingId: {
      id = R.id.SlidingDrawer;
      SlidingDrawer SlidingDrawer = ViewBindings.findChildViewById(rootView, id);
      if (SlidingDrawer == null) {
        break missingId;
      }

      id = R.id.acknowledgement;
      AppCompatTextView acknowledgement = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgement == null) {
        break missingId;
      }

      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.domain_switch_image;
      Spinner domainSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (domainSwitchImage == null) {
        break missingId;
      }

      id = R.id.mobile_sso_wv;
      WebView mobileSsoWv = ViewBindings.findChildViewById(rootView, id);
      if (mobileSsoWv == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.slideButton;
      LinearLayout slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.theme_logo_layout;
      LinearLayout themeLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLogoLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      return new LoginBinding((RelativeLayout) rootView, SlidingDrawer, acknowledgement, appName,
          appVersion, contentLayout, domainSwitchImage, mobileSsoWv, nameLayout, slideButton,
          themeLogoLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows
    // package, type and entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
