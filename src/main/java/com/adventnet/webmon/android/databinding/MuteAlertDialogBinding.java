/*
 * Binds the mute_alert_dialog layout: a LinearLayout root with an actions layout, extend and
 * unmute buttons, a RecyclerView for monitors and a description text. Construction runs in one
 * direction. Either inflate overload builds the view tree and hands its root to bind, which
 * resolves five children by id and passes them to the private constructor. If any child is absent,
 * no instance is made and bind throws, naming the missing id. The binding holds no state beyond
 * its final view references.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionsBtnLayout;

  @NonNull
  public final AppCompatButton btnExtend;

  @NonNull
  public final AppCompatButton btnUnmute;

  @NonNull
  public final RecyclerView monitorsList;

  @NonNull
  public final AppCompatTextView tvMuteDescription;

  /**
   * Only stores the references; it does no lookup or check of its own, and relies on bind for
   * both.
   */
  private MuteAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionsBtnLayout, @NonNull AppCompatButton btnExtend,
      @NonNull AppCompatButton btnUnmute, @NonNull RecyclerView monitorsList,
      @NonNull AppCompatTextView tvMuteDescription) {
    this.rootView = rootView;
    this.actionsBtnLayout = actionsBtnLayout;
    this.btnExtend = btnExtend;
    this.btnUnmute = btnUnmute;
    this.monitorsList = monitorsList;
    this.tvMuteDescription = tvMuteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the layout is inflated without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, addView is called on parent, so callers that attach must pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.mute_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // Five lookups run in the order the fields are declared, and the first that returns null ends
    // the block with id set to that view's id.
    missingId: {
      id = R.id.actions_btn_layout;
      RelativeLayout actionsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsBtnLayout == null) {
        break missingId;
      }

      id = R.id.btn_extend;
      AppCompatButton btnExtend = ViewBindings.findChildViewById(rootView, id);
      if (btnExtend == null) {
        break missingId;
      }

      id = R.id.btn_unmute;
      AppCompatButton btnUnmute = ViewBindings.findChildViewById(rootView, id);
      if (btnUnmute == null) {
        break missingId;
      }

      id = R.id.monitors_list;
      RecyclerView monitorsList = ViewBindings.findChildViewById(rootView, id);
      if (monitorsList == null) {
        break missingId;
      }

      id = R.id.tv_mute_description;
      AppCompatTextView tvMuteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five children have been found.
      return new MuteAlertDialogBinding((LinearLayout) rootView, actionsBtnLayout, btnExtend,
          btnUnmute, monitorsList, tvMuteDescription);
    }
    // Runs only after a break; for example, if monitors_list is absent, id is R.id.monitors_list
    // and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
