/*
 * Binds the about_us layout to typed fields so callers reach its views without looking them up by
 * id. Either inflate overload inflates the layout and hands the root to bind, which finds each
 * child by id, wraps the included toolbar in its own ToolbarBinding and builds the object. A
 * missing required view ends binding with a NullPointerException naming the first missing id; line
 * and line1 are left null when absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView appName;

  /**
   * Holds the binding of the included toolbar layout, built from the included root view, rather
   * than the view itself.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Nullable because bind stores whatever the lookup returns for line and line1 without checking,
   * so callers must test these two for null.
   */
  @Nullable
  public final AppCompatTextView line;

  @Nullable
  public final AppCompatTextView line1;

  @NonNull
  public final LinearLayout twitterIcon;

  @NonNull
  public final AppCompatTextView version;

  @NonNull
  public final View view;

  private AboutUsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView appName,
      @NonNull ToolbarBinding includeToolbar, @Nullable AppCompatTextView line,
      @Nullable AppCompatTextView line1, @NonNull LinearLayout twitterIcon,
      @NonNull AppCompatTextView version, @NonNull View view) {
    this.rootView = rootView;
    this.appName = appName;
    this.includeToolbar = includeToolbar;
    this.line = line;
    this.line1 = line1;
    this.twitterIcon = twitterIcon;
    this.version = version;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attach is always false
    // here. Attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required lookup writes its id to id before searching, so breaking out of this labelled
    // block leaves the id of the first missing view for the error below.
    missingId: {
      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs ToolbarBinding's own checks on the included view, so a fault inside the toolbar
      // layout surfaces here, before the remaining lookups.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      // line and line1 are optional in this layout
      AppCompatTextView line = ViewBindings.findChildViewById(rootView, R.id.line);

      AppCompatTextView line1 = ViewBindings.findChildViewById(rootView, R.id.line1);

      id = R.id.twitter_icon;
      LinearLayout twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type fails with ClassCastException at
      // this point.
      return new AboutUsBinding((LinearLayout) rootView, appName, binding_includeToolbar, line,
          line1, twitterIcon, version, view);
    }
    // Turns the numeric id into its resource name so the exception names the view, for example an
    // id/version entry when the version view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
