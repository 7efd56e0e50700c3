/*
 * Binds the privacy policy layout to typed fields. inflate builds the views and may attach them to
 * a parent, then bind looks for an included toolbar, a LinearLayout and a WebView under a
 * RelativeLayout root. bind throws as soon as one of them is missing.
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

public final class ZohoPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included toolbar, so the toolbar's children are reached through this
   * field.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final WebView webviewCompontent;

  private ZohoPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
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
  public static ZohoPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZohoPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.zoho_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZohoPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the error after the block names the view that was not
    // found.
    missingId: {
      id = R.id.includeToolbar;
      // The include is first found as a plain View and then bound with ToolbarBinding.bind. That
      // call's own lookups run here and can throw before ll and the WebView are checked.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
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

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ZohoPrivacyPolicyBinding((RelativeLayout) rootView, binding_includeToolbar, ll,
          webviewCompontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
