/*
 * Binds the side_menu_items layout, whose root RelativeLayout doubles as the monitorsButton field,
 * to a Triangle indicator view and a menu-name text view. inflate creates the tree and calls bind.
 * bind looks up only the two children and reuses the root for the third field. A missing child
 * stops binding with a NullPointerException naming its id.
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
import com.adventnet.webmon.android.views.Triangle;

public final class SideMenuItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Triangle listIndication;

  @NonNull
  public final AppCompatTextView menuName;

  @NonNull
  public final RelativeLayout monitorsButton;

  private SideMenuItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull Triangle listIndication, @NonNull AppCompatTextView menuName,
      @NonNull RelativeLayout monitorsButton) {
    this.rootView = rootView;
    this.listIndication = listIndication;
    this.menuName = menuName;
    this.monitorsButton = monitorsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. It must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.side_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_indication;
      // The lookup must find the app's own Triangle view class under list_indication. Any other
      // view type fails the implicit cast with ClassCastException.
      Triangle listIndication = ViewBindings.findChildViewById(rootView, id);
      if (listIndication == null) {
        break missingId;
      }

      id = R.id.menu_name;
      AppCompatTextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      // monitorsButton is the root view itself, not a looked-up child, so it needs no null check,
      // and getRoot() and monitorsButton return the same object.
      RelativeLayout monitorsButton = (RelativeLayout) rootView;

      return new SideMenuItemsBinding((RelativeLayout) rootView, listIndication, menuName,
          monitorsButton);
    }
    // Runs only when list_indication or menu_name is absent, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
