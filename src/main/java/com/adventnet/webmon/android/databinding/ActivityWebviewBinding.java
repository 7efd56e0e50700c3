/*
 * Gives typed access to the activity_webview layout, whose RelativeLayout root contains an
 * included toolbar, a LinearLayout and a WebView. Each inflate method builds the tree and calls
 * bind, which checks each id in turn and throws, naming the first one absent. The included toolbar
 * is wrapped in its own ToolbarBinding instead of being stored as a raw view, so callers reach its
 * children through that nested binding.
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

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding, not a view: bind passes the found include to ToolbarBinding.bind and stores
   * the result.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final WebView webviewCompontent;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding includeToolbar, @NonNull LinearLayout ll,
      @NonNull WebView webviewCompontent) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ll = ll;
    this.webviewCompontent = webviewCompontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent, so bind gets the RelativeLayout root;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      // Looked up as a plain View because it is handed on to ToolbarBinding.bind instead of being
      // stored.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // This nested bind runs before ll and webview_compontent are checked, so anything it throws
      // surfaces ahead of a missing-id error for those two.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.webview_compontent;
      WebView webviewCompontent = ViewBindings.findChildViewById(rootView, id);
      if (webviewCompontent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups pass; any other root type
      // throws ClassCastException.
      return new ActivityWebviewBinding((RelativeLayout) rootView, binding_includeToolbar, ll,
          webviewCompontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
