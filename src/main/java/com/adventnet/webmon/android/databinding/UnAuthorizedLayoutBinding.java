/*
 * Binds the children of un_authorized_layout to typed fields: two LinearLayout sections and nine
 * AppCompatTextView views under a LinearLayout root. Both inflate methods end in bind, and bind
 * can also take a root inflated elsewhere. bind looks up the eleven children in a fixed order and
 * throws on the first one it cannot find, naming its id, so every field of a returned holder is
 * set. The fields named like buttons (cancelBtn, createBtn, okButton) are typed as
 * AppCompatTextView, not as button classes.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class UnAuthorizedLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, the class that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView contactSupportText;

  @NonNull
  public final AppCompatTextView createBtn;

  @NonNull
  public final AppCompatTextView errorMsg;

  @NonNull
  public final AppCompatTextView errorReason;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView policy;

  @NonNull
  public final AppCompatTextView start;

  @NonNull
  public final AppCompatTextView terms;

  /**
   * This section and unmappedLayout are children of the root found by their own ids; neither is
   * the root itself.
   */
  @NonNull
  public final LinearLayout unautherizedLayout;

  @NonNull
  public final LinearLayout unmappedLayout;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private UnAuthorizedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView contactSupportText,
      @NonNull AppCompatTextView createBtn, @NonNull AppCompatTextView errorMsg,
      @NonNull AppCompatTextView errorReason, @NonNull AppCompatTextView okButton,
      @NonNull AppCompatTextView policy, @NonNull AppCompatTextView start,
      @NonNull AppCompatTextView terms, @NonNull LinearLayout unautherizedLayout,
      @NonNull LinearLayout unmappedLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contactSupportText = contactSupportText;
    this.createBtn = createBtn;
    this.errorMsg = errorMsg;
    this.errorReason = errorReason;
    this.okButton = okButton;
    this.policy = policy;
    this.start = start;
    this.terms = terms;
    this.unautherizedLayout = unautherizedLayout;
    this.unmappedLayout = unmappedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnAuthorizedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnAuthorizedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself. A non-null
    // parent still supplies layout params, and attaching is done by addView, which needs that
    // parent.
    View root = inflater.inflate(R.layout.un_authorized_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnAuthorizedLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing child. With two
    // children missing, only the one checked first is reported.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contactSupportText;
      AppCompatTextView contactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportText == null) {
        break missingId;
      }

      id = R.id.createBtn;
      AppCompatTextView createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      AppCompatTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.error_reason;
      AppCompatTextView errorReason = ViewBindings.findChildViewById(rootView, id);
      if (errorReason == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.policy;
      AppCompatTextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatTextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // The id keeps the layout's spelling, unautherized_layout, and the field name follows that
      // spelling.
      id = R.id.unautherized_layout;
      LinearLayout unautherizedLayout = ViewBindings.findChildViewById(rootView, id);
      if (unautherizedLayout == null) {
        break missingId;
      }

      id = R.id.unmapped_layout;
      LinearLayout unmappedLayout = ViewBindings.findChildViewById(rootView, id);
      if (unmappedLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root class fails here with
      // ClassCastException, after all eleven lookups have already passed.
      return new UnAuthorizedLayoutBinding((LinearLayout) rootView, cancelBtn, contactSupportText,
          createBtn, errorMsg, errorReason, okButton, policy, start, terms, unautherizedLayout,
          unmappedLayout);
    }
    // For example, if only unmappedLayout is absent, the ten earlier checks pass, id holds
    // R.id.unmapped_layout, and the message ends in id/unmapped_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
