/*
 * Binds the admin layout, a FrameLayout root holding a WebView, a divider view, a loading-progress
 * layout, a no-network layout with an icon and a text view, and a progress bar. inflate builds the
 * view tree and hands it to bind. bind resolves each child in a fixed order and fails fast on the
 * first absent one, so a returned binding has every field set. The root appears both as the
 * private rootView and as the public linear field.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AdminBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView adminWebView;

  @NonNull
  public final View lineView;

  /**
   * This is the same object as rootView; bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout linear;

  @NonNull
  public final LinearLayout loginProgressLayout;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final AppCompatTextView networkTextview;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final ProgressBar progressBar;

  private AdminBinding(@NonNull FrameLayout rootView, @NonNull WebView adminWebView,
      @NonNull View lineView, @NonNull FrameLayout linear,
      @NonNull LinearLayout loginProgressLayout, @NonNull ImageView networkIcon,
      @NonNull AppCompatTextView networkTextview, @NonNull LinearLayout noNetworkLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adminWebView = adminWebView;
    this.lineView = lineView;
    this.linear = linear;
    this.loginProgressLayout = loginProgressLayout;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
    this.noNetworkLayout = noNetworkLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the FrameLayout root, while a non-null parent still
    // lends its layout params. Attachment, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminBinding bind(@NonNull View rootView) {
    int id;
    // Seven child lookups run in declaration order, and id is updated before each one, so after a
    // break it names the first missing view. For example, a missing network_icon leaves
    // network_textview, no_network_layout and progress_bar unsearched.
    missingId: {
      id = R.id.admin_web_view;
      WebView adminWebView = ViewBindings.findChildViewById(rootView, id);
      if (adminWebView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast directly, and id is left
      // unchanged. A wrong root type fails with ClassCastException, not with the missing-view
      // message.
      FrameLayout linear = (FrameLayout) rootView;

      id = R.id.login_progress_layout;
      LinearLayout loginProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressLayout == null) {
        break missingId;
      }

      id = R.id.network_icon;
      ImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_textview;
      AppCompatTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkTextview == null) {
        break missingId;
      }

      id = R.id.no_network_layout;
      LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AdminBinding((FrameLayout) rootView, adminWebView, lineView, linear,
          loginProgressLayout, networkIcon, networkTextview, noNetworkLayout, progressBar);
    }
    // getResourceName turns the integer id into its package:type/name form for the message. The
    // NullPointerException reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
