/*
 * Binds the newsletters_list layout, whose root is a RelativeLayout, to typed fields so callers
 * reach its toolbar, LinearLayout and WebView without their own lookups. Callers either inflate,
 * which builds the view tree and then hands it to bind, or call bind on a tree they already have.
 * bind checks each required child in turn and throws on the first one it cannot find, naming that
 * view's resource ID.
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

public final class NewslettersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because the layout's root view carries this ID.
   */
  @NonNull
  public final RelativeLayout emailLayout;

  /**
   * A nested binding over the included toolbar, so the toolbar's own views are reached through
   * this field's members.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final WebView webviewCompontent;

  private NewslettersListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emailLayout, @NonNull ToolbarBinding includeToolbar,
      @NonNull LinearLayout ll, @NonNull WebView webviewCompontent) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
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
  public static NewslettersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewslettersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters without
    // attaching; attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.newsletters_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewslettersListBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException instead of the missing-ID error.
    RelativeLayout emailLayout = (RelativeLayout) rootView;

    // id is set before each lookup, so when a lookup breaks out, id still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.includeToolbar;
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

      return new NewslettersListBinding((RelativeLayout) rootView, emailLayout,
          binding_includeToolbar, ll, webviewCompontent);
    }
    // Turns the int ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
