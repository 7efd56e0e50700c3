/*
 * Holds typed references to the views of the intro_layout resource: a RelativeLayout root, two
 * LinearLayouts, seven ImageViews, two AppCompatButtons and a ViewPager. The inflate overloads
 * build the view tree from the layout and pass its root to bind. bind looks up each view by id and
 * only then calls the private constructor. If any lookup fails, bind throws instead of returning a
 * partly filled object, so a caller gets every view or none.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;

public final class IntroLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout buttonslide;

  /**
   * idNext1 to idNext7 are bound from R.id.id_next1 to R.id.id_next7, with the snake_case ids
   * turned into camelCase field names.
   */
  @NonNull
  public final ImageView idNext1;

  @NonNull
  public final ImageView idNext2;

  @NonNull
  public final ImageView idNext3;

  @NonNull
  public final ImageView idNext4;

  @NonNull
  public final ImageView idNext5;

  @NonNull
  public final ImageView idNext6;

  @NonNull
  public final ImageView idNext7;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatButton signupButton;

  @NonNull
  public final ViewPager viewpager;

  private IntroLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttons,
      @NonNull LinearLayout buttonslide, @NonNull ImageView idNext1, @NonNull ImageView idNext2,
      @NonNull ImageView idNext3, @NonNull ImageView idNext4, @NonNull ImageView idNext5,
      @NonNull ImageView idNext6, @NonNull ImageView idNext7, @NonNull AppCompatButton loginButton,
      @NonNull AppCompatButton signupButton, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.buttonslide = buttonslide;
    this.idNext1 = idNext1;
    this.idNext2 = idNext2;
    this.idNext3 = idNext3;
    this.idNext4 = idNext4;
    this.idNext5 = idNext5;
    this.idNext6 = idNext6;
    this.idNext7 = idNext7;
    this.loginButton = loginButton;
    this.signupButton = signupButton;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
   * view is left unattached for the caller to add.
   */
  @NonNull
  public static IntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return parent rather than the
    // layout root, and bind would search and cast the wrong view. Passing parent still gives the
    // root LayoutParams that fit it.
    View root = inflater.inflate(R.layout.intro_layout, parent, false);
    // An attachToParent of true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the return statement throws
   * ClassCastException. Each lookup's type is taken from its assignment, so a view of another
   * class under a matching id also throws ClassCastException there.
   */
  @NonNull
  public static IntroLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path after it, so
    // the throw is written once.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. If both
      // buttons and viewpager were absent, the message would name R.id.buttons, the first one
      // checked.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttonslide;
      LinearLayout buttonslide = ViewBindings.findChildViewById(rootView, id);
      if (buttonslide == null) {
        break missingId;
      }

      id = R.id.id_next1;
      ImageView idNext1 = ViewBindings.findChildViewById(rootView, id);
      if (idNext1 == null) {
        break missingId;
      }

      id = R.id.id_next2;
      ImageView idNext2 = ViewBindings.findChildViewById(rootView, id);
      if (idNext2 == null) {
        break missingId;
      }

      id = R.id.id_next3;
      ImageView idNext3 = ViewBindings.findChildViewById(rootView, id);
      if (idNext3 == null) {
        break missingId;
      }

      id = R.id.id_next4;
      ImageView idNext4 = ViewBindings.findChildViewById(rootView, id);
      if (idNext4 == null) {
        break missingId;
      }

      id = R.id.id_next5;
      ImageView idNext5 = ViewBindings.findChildViewById(rootView, id);
      if (idNext5 == null) {
        break missingId;
      }

      id = R.id.id_next6;
      ImageView idNext6 = ViewBindings.findChildViewById(rootView, id);
      if (idNext6 == null) {
        break missingId;
      }

      id = R.id.id_next7;
      ImageView idNext7 = ViewBindings.findChildViewById(rootView, id);
      if (idNext7 == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.signup_button;
      AppCompatButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new IntroLayoutBinding((RelativeLayout) rootView, buttons, buttonslide, idNext1,
          idNext2, idNext3, idNext4, idNext5, idNext6, idNext7, loginButton, signupButton,
          viewpager);
    }
    // getResourceName turns the int id into its full package:type/entry name, which reads better
    // in the message than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
