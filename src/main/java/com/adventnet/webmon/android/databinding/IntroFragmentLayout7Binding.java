/*
 * Keeps typed references to the views of the intro_fragment_layout_7 layout. The inflate methods
 * create the tree and delegate to bind. bind verifies each required child by id and throws at the
 * first one that is absent. A returned binding thus has no null fields, and introBackground is the
 * root view itself.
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

public final class IntroFragmentLayout7Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object in introBackground.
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
  public final AppCompatTextView introSeventhHeader;

  @NonNull
  public final AppCompatTextView slide7Header;

  private IntroFragmentLayout7Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLogo, @NonNull RelativeLayout freeToolsLayout,
      @NonNull RelativeLayout header, @NonNull RelativeLayout introBackground,
      @NonNull AppCompatTextView introSeventhHeader, @NonNull AppCompatTextView slide7Header) {
    this.rootView = rootView;
    this.fragmentLogo = fragmentLogo;
    this.freeToolsLayout = freeToolsLayout;
    this.header = header;
    this.introBackground = introBackground;
    this.introSeventhHeader = introSeventhHeader;
    this.slide7Header = slide7Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentLayout7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentLayout7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout params, and addView below does any attaching. attachToParent
    // true with a null parent therefore fails there.
    View root = inflater.inflate(R.layout.intro_fragment_layout_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentLayout7Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here and skips the constructor. id still holds the missing view's
    // id.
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

      // Cast instead of looked up, since the background is the root. The cast throws
      // ClassCastException for any other root type.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.intro_seventh_header;
      AppCompatTextView introSeventhHeader = ViewBindings.findChildViewById(rootView, id);
      if (introSeventhHeader == null) {
        break missingId;
      }

      // Example: if everything else is found but slide7_header is absent, the break leaves id as
      // R.id.slide7_header and the exception names it.
      id = R.id.slide7_header;
      AppCompatTextView slide7Header = ViewBindings.findChildViewById(rootView, id);
      if (slide7Header == null) {
        break missingId;
      }

      return new IntroFragmentLayout7Binding((RelativeLayout) rootView, fragmentLogo,
          freeToolsLayout, header, introBackground, introSeventhHeader, slide7Header);
    }
    // Reached only by a break. The resource name tells the reader which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
