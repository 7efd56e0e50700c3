/*
 * Binds the assign_technician_view layout, a FrameLayout root also exposed as outerLayer. The root
 * holds text views, an image, a button-like text view, a RecyclerView and two progress views.
 * inflate creates the tree and passes it to bind, which checks the nine child ids in a fixed order
 * and throws naming the first one absent. As a result, every field of a built binding is non-null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AssignTechnicianViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in outerLayer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView clearBtn;

  @NonNull
  public final LinearLayout lltoanimate;

  @NonNull
  public final LinearLayout masterCard;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Same FrameLayout as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout outerLayer;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final ImageView placeholder;

  /**
   * Typed as a plain View, so callers can only use View methods on it without a cast.
   */
  @NonNull
  public final View progressBarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView role;

  private AssignTechnicianViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView clearBtn, @NonNull LinearLayout lltoanimate,
      @NonNull LinearLayout masterCard, @NonNull AppCompatTextView name,
      @NonNull FrameLayout outerLayer, @NonNull ProgressBar pgBar, @NonNull ImageView placeholder,
      @NonNull View progressBarView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView role) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.lltoanimate = lltoanimate;
    this.masterCard = masterCard;
    this.name = name;
    this.outerLayer = outerLayer;
    this.pgBar = pgBar;
    this.placeholder = placeholder;
    this.progressBarView = progressBarView;
    this.recyclerView = recyclerView;
    this.role = role;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignTechnicianViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignTechnicianViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's FrameLayout root instead of
    // parent, and bind casts that root. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.assign_technician_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignTechnicianViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both clear_btn and role missing,
      // the message names clear_btn.
      id = R.id.clear_btn;
      AppCompatTextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.lltoanimate;
      LinearLayout lltoanimate = ViewBindings.findChildViewById(rootView, id);
      if (lltoanimate == null) {
        break missingId;
      }

      id = R.id.masterCard;
      LinearLayout masterCard = ViewBindings.findChildViewById(rootView, id);
      if (masterCard == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Taking the root needs no id, so id keeps R.id.name until pg_bar is looked up next.
      FrameLayout outerLayer = (FrameLayout) rootView;

      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.role;
      AppCompatTextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // Built only after all nine lookups return non-null; the cast assumes the root is a
      // FrameLayout.
      return new AssignTechnicianViewBinding((FrameLayout) rootView, clearBtn, lltoanimate,
          masterCard, name, outerLayer, pgBar, placeholder, progressBarView, recyclerView, role);
    }
    // getResourceName turns the failing int id back into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
