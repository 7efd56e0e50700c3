/*
 * Binds the add_monitor_items layout, whose RelativeLayout root contains a text view for the item
 * name. inflate creates the view and passes it to bind, which finds the text view by id. The root
 * is exposed twice, once through getRoot and once as monitorsButton.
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

public final class AddMonitorItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView menuName;

  @NonNull
  public final RelativeLayout monitorsButton;

  private AddMonitorItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView menuName, @NonNull RelativeLayout monitorsButton) {
    this.rootView = rootView;
    this.menuName = menuName;
    this.monitorsButton = monitorsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMonitorItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMonitorItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the returned View is the item root. It is added to
    // parent only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_monitor_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMonitorItemsBinding bind(@NonNull View rootView) {
    int id;
    // Only menu_name is searched for. If it is missing, the exception names it; otherwise a
    // binding is always built.
    missingId: {
      id = R.id.menu_name;
      AppCompatTextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      // monitorsButton is the root view itself rather than a searched child, so no null check is
      // needed. Anything set on it applies to the whole item, and it is the same object that
      // getRoot returns.
      RelativeLayout monitorsButton = (RelativeLayout) rootView;

      return new AddMonitorItemsBinding((RelativeLayout) rootView, menuName, monitorsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
