/*
 * Binds the assign_technician_card layout to typed fields for its name, role and placeholder
 * children, and exposes its LinearLayout root again as indivCard. inflate builds the view tree and
 * hands it to bind. bind resolves each child by id or throws with the missing id's resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AssignTechnicianCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout indivCard;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final AppCompatTextView role;

  private AssignTechnicianCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indivCard, @NonNull AppCompatTextView name,
      @NonNull ImageView placeholder, @NonNull AppCompatTextView role) {
    this.rootView = rootView;
    this.indivCard = indivCard;
    this.name = name;
    this.placeholder = placeholder;
    this.role = role;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignTechnicianCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignTechnicianCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the card's own root, which bind needs. Adding to parent is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.assign_technician_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignTechnicianCardBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      // No lookup is made for indivCard because the root itself is that view, so this step cannot
      // take the missing-id path. It can only fail with a ClassCastException if the root is
      // another type.
      LinearLayout indivCard = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.role;
      AppCompatTextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      return new AssignTechnicianCardBinding((LinearLayout) rootView, indivCard, name, placeholder,
          role);
    }
    // id still holds the id whose lookup broke out, for example R.id.role when only role is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
