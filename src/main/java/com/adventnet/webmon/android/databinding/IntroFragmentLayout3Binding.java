/*
 * Keeps typed references to the views of the intro_fragment_layout_3 layout. The inflate methods
 * build the tree and hand it to bind, which looks up the required children in order. bind throws
 * on the first missing one, so a returned binding never has a null field. The root view doubles as
 * introBackground.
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

public final class IntroFragmentLayout3Binding implements ViewBinding {
  /**
   * The same object that bind casts into introBackground and that getRoot returns.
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
  public final AppCompatTextView introThirdHeader;

  @NonNull
  public final AppCompatTextView slide3Header;

  private IntroFragmentLayout3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout header, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introThirdHeader, @NonNull AppCompatTextView slide3Header) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.header = header;
    this.introBackground = introBackground;
    this.introThirdHeader = introThirdHeader;
    this.slide3Header = slide3Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView below does the attaching. Passing
    // true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.intro_fragment_layout_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout3Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the constructor call to the error code, carrying the last id that
    // was assigned.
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

      // Example: if header is absent while the logo and free tools layout exist, id is R.id.header
      // at the break and the error names it.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Cast rather than looked up because the background is the root. This cast also throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.intro_third_header;
      AppCompatTextView introThirdHeader = ViewBindings.findChildViewById(rootView, id);
      if (introThirdHeader == null) {
        break missingId;
      }

      id = R.id.slide3_header;
      AppCompatTextView slide3Header = ViewBindings.findChildViewById(rootView, id);
      if (slide3Header == null) {
        break missingId;
      }

      return new IntroFragmentLayout3Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, header, introBackground, introThirdHeader, slide3Header);
    }
    // Only reached through a break. The id becomes a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
