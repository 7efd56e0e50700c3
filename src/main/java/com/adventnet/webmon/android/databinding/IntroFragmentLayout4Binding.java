/*
 * Keeps typed references to the views of the intro_fragment_layout_4 layout. inflate creates the
 * tree and delegates to bind. bind checks each required child by id in order and throws on the
 * first one it cannot find, so every field of a returned binding is set. introBackground and the
 * root are one object.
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

public final class IntroFragmentLayout4Binding implements ViewBinding {
  /**
   * The value getRoot returns, and also the object held by introBackground.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLogo;

  @NonNull
  public final RelativeLayout freeToolsLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final AppCompatTextView introForthHeader;

  @NonNull
  public final AppCompatTextView slide4Header;

  private IntroFragmentLayout4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout header, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introForthHeader, @NonNull AppCompatTextView slide4Header) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.header = header;
    this.introBackground = introBackground;
    this.introForthHeader = introForthHeader;
    this.slide4Header = slide4Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Attaching is done separately below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.intro_fragment_layout_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout4Binding bind(@NonNull View rootView) {
    int id;
    // Every missing view breaks out of this block. id then holds the failing lookup's id for the
    // message below.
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

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The background is the root view itself, cast directly. A root of any other type raises
      // ClassCastException.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      // Example: with the first three views present and this one missing, the break leaves id at
      // R.id.intro_forth_header, which the message then names.
      id = R.id.intro_forth_header;
      AppCompatTextView introForthHeader = ViewBindings.findChildViewById(rootView, id);
      if (introForthHeader == null) {
        break missingId;
      }

      id = R.id.slide4_header;
      AppCompatTextView slide4Header = ViewBindings.findChildViewById(rootView, id);
      if (slide4Header == null) {
        break missingId;
      }

      return new IntroFragmentLayout4Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, header, introBackground, introForthHeader, slide4Header);
    }
    // Turns the numeric id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
