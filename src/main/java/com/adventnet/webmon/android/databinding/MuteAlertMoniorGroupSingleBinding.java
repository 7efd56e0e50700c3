/*
 * Binds the mute_alert_monior_group_single layout, a LinearLayout root holding a check box, a
 * ConstraintLayout, an expand/collapse image, a name text and a RecyclerView for sub groups. bind
 * resolves these children by id. Unlike them, indivCard is not looked up: it is the root view
 * itself, so indivCard and getRoot return the same object. Either inflate overload delegates to
 * bind, and a missing child makes bind throw instead of returning.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertMoniorGroupSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkMark;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imgExpandCollapse;

  /**
   * The same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout indivCard;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RecyclerView subGroupList;

  /**
   * Private; bind passes the root twice, once as rootView and once as indivCard.
   */
  private MuteAlertMoniorGroupSingleBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkMark, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imgExpandCollapse, @NonNull LinearLayout indivCard,
      @NonNull AppCompatTextView name, @NonNull RecyclerView subGroupList) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.contentLayout = contentLayout;
    this.imgExpandCollapse = imgExpandCollapse;
    this.indivCard = indivCard;
    this.name = name;
    this.subGroupList = subGroupList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertMoniorGroupSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertMoniorGroupSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, addView is called on parent, so a null parent then fails;
    // otherwise the root stays detached.
    View root = inflater.inflate(R.layout.mute_alert_monior_group_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertMoniorGroupSingleBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // Lookup order is check_mark, content_layout, img_expand_collapse, name, sub_group_list, and
    // the first missing one determines the id in the message.
    missingId: {
      id = R.id.check_mark;
      CheckBox checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.img_expand_collapse;
      ImageView imgExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandCollapse == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps img_expand_collapse's value. This cast runs before
      // the name and sub-group lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when those views are also missing.
      LinearLayout indivCard = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sub_group_list;
      RecyclerView subGroupList = ViewBindings.findChildViewById(rootView, id);
      if (subGroupList == null) {
        break missingId;
      }

      // The cast repeats the one used for indivCard on the same root and cannot fail at this
      // point.
      return new MuteAlertMoniorGroupSingleBinding((LinearLayout) rootView, checkMark,
          contentLayout, imgExpandCollapse, indivCard, name, subGroupList);
    }
    // For example, if sub_group_list is absent, every earlier lookup succeeded and the message
    // ends with ":id/sub_group_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
