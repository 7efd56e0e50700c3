/*
 * Binds the activity_add_monitors_detail_view layout, which holds a WebView, a progress area and a
 * no-network panel, to typed fields. inflate builds the tree and passes its root to bind. bind
 * looks up six children by id in order, checks each for null, and reuses the root itself as the
 * linear field. No view here is optional, so the first missing one ends binding with a
 * NullPointerException naming it.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityAddMonitorsDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView adminWebView;

  /**
   * Not a child: bind fills this with the root itself, so it is the same RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout linear;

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

  private ActivityAddMonitorsDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView adminWebView, @NonNull RelativeLayout linear,
      @NonNull LinearLayout loginProgressLayout, @NonNull ImageView networkIcon,
      @NonNull AppCompatTextView networkTextview, @NonNull LinearLayout noNetworkLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adminWebView = adminWebView;
    this.linear = linear;
    this.loginProgressLayout = loginProgressLayout;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
    this.noNetworkLayout = noNetworkLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMonitorsDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMonitorsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment happens only through addView when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_monitors_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMonitorsDetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The WebView is looked up first, so its absence is reported ahead of any other missing
      // view.
      id = R.id.admin_web_view;
      WebView adminWebView = ViewBindings.findChildViewById(rootView, id);
      if (adminWebView == null) {
        break missingId;
      }

      // The root cast sits after the admin_web_view check, so with a wrong root type a missing
      // WebView is still reported first. Otherwise a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout linear = (RelativeLayout) rootView;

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

      // Each assignment takes its type from the variable, so a view with this id but of another
      // class fails with ClassCastException rather than giving a null result.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityAddMonitorsDetailViewBinding((RelativeLayout) rootView, adminWebView,
          linear, loginProgressLayout, networkIcon, networkTextview, noNetworkLayout, progressBar);
    }
    // Example: if both network_icon and progress_bar are missing, id holds network_icon's id here,
    // since checking stopped at that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
