/*
 * Binds the login progress layout. Inflation builds the tree from R.layout.login_progress, and
 * bind collects the progress bar and the lock image by id, plus the root itself exposed as
 * loginProgressLayout. If a required child is missing, binding stops with a NullPointerException
 * that names the absent id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LoginProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the layout root is exposed under this name too.
   */
  @NonNull
  public final RelativeLayout loginProgressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secureLock;

  private LoginProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loginProgressLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView secureLock) {
    this.rootView = rootView;
    this.loginProgressLayout = loginProgressLayout;
    this.progressBar = progressBar;
    this.secureLock = secureLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_progress, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProgressBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken straight from the root instead of being searched for among its children. It is cast
      // before any lookup, so a root of another type fails with ClassCastException before any
      // missing-id check.
      RelativeLayout loginProgressLayout = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secure_lock;
      ImageView secureLock = ViewBindings.findChildViewById(rootView, id);
      if (secureLock == null) {
        break missingId;
      }

      return new LoginProgressBinding((RelativeLayout) rootView, loginProgressLayout, progressBar,
          secureLock);
    }
    // Reached only through a break. id is the progress_bar or the secure_lock id, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
