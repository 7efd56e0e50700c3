/*
 * Binds the first intro screen layout: a RelativeLayout root with an image, a button, a
 * LinearLayout, a nested RelativeLayout and three text views below it. inflate builds the tree
 * from R.layout.intro_fragment_layout_1 and hands the root to bind. bind fills seven fields by id
 * lookup, while introBackground is the root itself taken by cast. Both inflate overloads end in
 * bind, so the same checks apply however the root was obtained. The first id that cannot be found
 * stops bind with a NullPointerException naming it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class IntroFragmentLayout1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLogo;

  @NonNull
  public final AppCompatButton freeToolsButton;

  @NonNull
  public final LinearLayout freeToolsLayout;

  /**
   * Same RelativeLayout as rootView. By contrast, top is a separate descendant found by id.
   */
  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final AppCompatTextView introFirstHeader;

  @NonNull
  public final AppCompatTextView loginSlideText1;

  @NonNull
  public final AppCompatTextView loginSlideText2;

  /**
   * Declared as RelativeLayout, so the view under this id must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout top;

  private IntroFragmentLayout1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull AppCompatButton freeToolsButton,
      @NonNull LinearLayout freeToolsLayout, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introFirstHeader, @NonNull AppCompatTextView loginSlideText1,
      @NonNull AppCompatTextView loginSlideText2, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsButton = freeToolsButton;
    this.freeToolsLayout = freeToolsLayout;
    this.introBackground = introBackground;
    this.introFirstHeader = introFirstHeader;
    this.loginSlideText1 = loginSlideText1;
    this.loginSlideText2 = loginSlideText2;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_fragment_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout1Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fragment_logo;
      ImageView fragmentLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLogo == null) {
        break missingId;
      }

      id = R.id.free_tools_button;
      // An AppCompatButton is required here. A view of another class with this id fails on
      // assignment instead of reaching the missing-view path.
      AppCompatButton freeToolsButton = ViewBindings.findChildViewById(rootView, id);
      if (freeToolsButton == null) {
        break missingId;
      }

      id = R.id.free_tools_layout;
      LinearLayout freeToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeToolsLayout == null) {
        break missingId;
      }

      // The root cast runs between lookups, so a root of the wrong class is caught only if the
      // first three ids were found.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.intro_first_header;
      AppCompatTextView introFirstHeader = ViewBindings.findChildViewById(rootView, id);
      if (introFirstHeader == null) {
        break missingId;
      }

      id = R.id.login_slide_text1;
      AppCompatTextView loginSlideText1 = ViewBindings.findChildViewById(rootView, id);
      if (loginSlideText1 == null) {
        break missingId;
      }

      id = R.id.login_slide_text2;
      AppCompatTextView loginSlideText2 = ViewBindings.findChildViewById(rootView, id);
      if (loginSlideText2 == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new IntroFragmentLayout1Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsButton, freeToolsLayout, introBackground, introFirstHeader, loginSlideText1,
          loginSlideText2, top);
    }
    // Reached only through a break. The id assigned just before the failing lookup is the one
    // turned into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
