/*
 * Binds whats_new_dialog_layout to typed fields: two AppCompatButton views and one content text
 * view under a LinearLayout root. The inflate methods build the view and pass it to bind, or bind
 * takes a root inflated elsewhere. bind looks up the three children in order and throws, naming
 * the first missing id, so a returned holder has no null fields.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class WhatsNewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnEnable;

  @NonNull
  public final AppCompatButton btnNotNow;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private WhatsNewDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnEnable, @NonNull AppCompatButton btnNotNow,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.btnNotNow = btnNotNow;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params but
    // returns the root itself. Attaching is done by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.whats_new_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so after a break it still holds the id of the child that
    // was not found.
    missingId: {
      id = R.id.btn_enable;
      AppCompatButton btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      AppCompatButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root. Any other class fails here with ClassCastException,
      // not with the missing-view message.
      return new WhatsNewDialogLayoutBinding((LinearLayout) rootView, btnEnable, btnNotNow,
          tvContent);
    }
    // For example, when tv_content is missing, both button lookups pass first, and the message
    // ends in the resource name id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
