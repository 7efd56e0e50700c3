/*
 * Wraps the menu indicator layout, whose root view is itself the indicator. No child lookup is
 * done; the same View fills both fields.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adventnet.webmon.android.R;

public final class MenuIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View indicator;

  private MenuIndicatorBinding(@NonNull View rootView, @NonNull View indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the addView below does it only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.menu_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuIndicatorBinding bind(@NonNull View rootView) {
    // Explicit check because no lookup touches rootView. A null root throws with the message
    // rootView instead of getting past binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same object, so getRoot and indicator always refer to one view.
    return new MenuIndicatorBinding(rootView, rootView);
  }
}
