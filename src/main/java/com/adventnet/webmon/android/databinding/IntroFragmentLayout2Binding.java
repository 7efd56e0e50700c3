/*
 * Keeps typed references to the views of the intro_fragment_layout_2 layout, so callers do not
 * have to look them up by id again. Both inflate methods build the view tree and pass it to bind.
 * bind looks up each required child in turn and stops at the first one that is absent. A returned
 * instance therefore has every public field non-null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class IntroFragmentLayout2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the same object into introBackground, so both fields refer to
   * one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLogo;

  @NonNull
  public final RelativeLayout freeToolsLayout;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final AppCompatTextView introSecondHeader;

  @NonNull
  public final AppCompatTextView slide2Header;

  @NonNull
  public final RelativeLayout toptext;

  private IntroFragmentLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout introBackground, @NonNull AppCompatTextView introSecondHeader,
      @NonNull AppCompatTextView slide2Header, @NonNull RelativeLayout toptext) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.introBackground = introBackground;
    this.introSecondHeader = introSecondHeader;
    this.slide2Header = slide2Header;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params, and attaching happens
    // below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_fragment_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, and id still holds the id that was not
    // found.
    missingId: {
      id = R.id.fragment_logo;
      ImageView fragmentLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLogo == null) {
        break missingId;
      }

      id = R.id.free_tools_layout;
      RelativeLayout freeToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeToolsLayout == null) {
        break missingId;
      }

      // The root itself serves as the background, so it is cast rather than searched for. A root
      // of another type throws ClassCastException.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      // Example: if the logo and free tools layout are found but this header is not, id stays
      // R.id.intro_second_header and the exception names that resource.
      id = R.id.intro_second_header;
      AppCompatTextView introSecondHeader = ViewBindings.findChildViewById(rootView, id);
      if (introSecondHeader == null) {
        break missingId;
      }

      id = R.id.slide2_header;
      AppCompatTextView slide2Header = ViewBindings.findChildViewById(rootView, id);
      if (slide2Header == null) {
        break missingId;
      }

      id = R.id.toptext;
      RelativeLayout toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      return new IntroFragmentLayout2Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, introBackground, introSecondHeader, slide2Header, toptext);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
