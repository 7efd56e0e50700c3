/*
 * Keeps typed references to the views of the intro_fragment_layout_6 layout. inflate builds the
 * tree and calls bind. bind looks up the required children by id in order and throws on the first
 * missing one, so a returned binding has all fields non-null. Its root is also exposed as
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

public final class IntroFragmentLayout6Binding implements ViewBinding {
  /**
   * Exposed through getRoot. introBackground points at this same object.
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
  public final AppCompatTextView introSixthHeader;

  @NonNull
  public final AppCompatTextView slide6Header;

  private IntroFragmentLayout6Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout header, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introSixthHeader, @NonNull AppCompatTextView slide6Header) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.header = header;
    this.introBackground = introBackground;
    this.introSixthHeader = introSixthHeader;
    this.slide6Header = slide6Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only affects layout params. The optional addView below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.intro_fragment_layout_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout6Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block early, with id naming the view that could not be found.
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

      // The root is itself the background, so it is cast instead of searched for. A mismatched
      // root type throws ClassCastException.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      // Example: if the logo, free tools layout and header exist but this view does not, id
      // remains R.id.intro_sixth_header and the error reports it.
      id = R.id.intro_sixth_header;
      AppCompatTextView introSixthHeader = ViewBindings.findChildViewById(rootView, id);
      if (introSixthHeader == null) {
        break missingId;
      }

      id = R.id.slide6_header;
      AppCompatTextView slide6Header = ViewBindings.findChildViewById(rootView, id);
      if (slide6Header == null) {
        break missingId;
      }

      return new IntroFragmentLayout6Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, header, introBackground, introSixthHeader, slide6Header);
    }
    // Converts the id held at the break into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
