/*
 * Binds the splash screen layout used around login. bind finds the Lottie animation view and the
 * no-internet text view by id, and exposes the root RelativeLayout both as the root and as
 * backgroundImage. The inflate overloads only build the tree from R.layout.login_splash_screen,
 * optionally attach it to a parent, and delegate to bind. A missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.airbnb.lottie.LottieAnimationView;

public final class LoginSplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Alias of the root layout, not a separate child view.
   */
  @NonNull
  public final RelativeLayout backgroundImage;

  @NonNull
  public final AppCompatTextView noInternetLayout;

  private LoginSplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backgroundImage,
      @NonNull AppCompatTextView noInternetLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backgroundImage = backgroundImage;
    this.noInternetLayout = noInternetLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_splash_screen, parent, false);
    // Attaching needs a non-null parent; passing true with null would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSplashScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Unlike the progress binding, this cast comes after the animation_view lookup, so a missing
      // animation view is reported even when the root has the wrong type.
      RelativeLayout backgroundImage = (RelativeLayout) rootView;

      id = R.id.no_internet_layout;
      AppCompatTextView noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      return new LoginSplashScreenBinding((RelativeLayout) rootView, animationView, backgroundImage,
          noInternetLayout);
    }
    // id is animation_view or no_internet_layout, whichever lookup broke out of the block first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
