/*
 * Binds a startup layout holding an image and a WebView under a LinearLayout root. The inflate
 * overloads inflate the layout and pass the root to bind, which looks up the image first and then
 * the WebView. Either one missing aborts with a NullPointerException naming its id, so a returned
 * binding always has both views.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutWebmonInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id site247image.
   */
  @NonNull
  public final ImageView site247image;

  @NonNull
  public final WebView webmonWebView;

  /**
   * Private, so every instance comes from bind with both child views present.
   */
  private LayoutWebmonInitBinding(@NonNull LinearLayout rootView, @NonNull ImageView site247image,
      @NonNull WebView webmonWebView) {
    this.rootView = rootView;
    this.site247image = site247image;
    this.webmonWebView = webmonWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebmonInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebmonInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens in the addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_webmon_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebmonInitBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the error path can name the one that was missing.
    int id;
    missingId: {
      // The image is checked first; if both views are missing, only this id is reported.
      id = R.id.site247image;
      ImageView site247image = ViewBindings.findChildViewById(rootView, id);
      if (site247image == null) {
        break missingId;
      }

      id = R.id.webmon_web_view;
      // A view at this id that is not a WebView throws ClassCastException rather than reaching the
      // missing-id path.
      WebView webmonWebView = ViewBindings.findChildViewById(rootView, id);
      if (webmonWebView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutWebmonInitBinding((LinearLayout) rootView, site247image, webmonWebView);
    }
    // Reached only through a break; for example, a missing webmon_web_view leaves id equal to
    // R.id.webmon_web_view, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
