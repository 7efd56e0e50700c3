/*
 * Keeps typed references to the views of the intro_fragment_layout_5 layout. The inflate methods
 * produce the tree and pass it to bind. bind finds each required child by id and throws at the
 * first gap. A binding is built only when all views are present, and its root also serves as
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

public final class IntroFragmentLayout5Binding implements ViewBinding {
  /**
   * Held for getRoot. bind casts the same view into introBackground.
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
  public final AppCompatTextView introFifthHeader;

  @NonNull
  public final AppCompatTextView slide5Header;

  private IntroFragmentLayout5Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout header, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introFifthHeader, @NonNull AppCompatTextView slide5Header) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.header = header;
    this.introBackground = introBackground;
    this.introFifthHeader = introFifthHeader;
    this.slide5Header = slide5Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only shapes layout params. attachToParent true then adds
    // the root itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_fragment_layout_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout5Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction. id keeps the value of the lookup that failed.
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

      // No lookup is needed because the background is the root. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.intro_fifth_header;
      AppCompatTextView introFifthHeader = ViewBindings.findChildViewById(rootView, id);
      if (introFifthHeader == null) {
        break missingId;
      }

      // Example: if only slide5_header is missing, every earlier check passes, id ends as
      // R.id.slide5_header, and the exception names it.
      id = R.id.slide5_header;
      AppCompatTextView slide5Header = ViewBindings.findChildViewById(rootView, id);
      if (slide5Header == null) {
        break missingId;
      }

      return new IntroFragmentLayout5Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, header, introBackground, introFifthHeader, slide5Header);
    }
    // Reached only after a break. The resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
