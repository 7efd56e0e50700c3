/*
 * Binds the bottom_comments_layout layout, a LinearLayout root with ten required children. These
 * are a RecyclerView, one AppCompatTextView, two AppCompatEditText fields, three ImageViews and
 * three LinearLayout containers. inflate produces the tree, and bind pulls out each child by id,
 * stopping at the first missing one and throwing with its resource name. All fields are set once
 * in the constructor and never reassigned.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class BottomCommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final AppCompatTextView commentsTextView;

  @NonNull
  public final LinearLayout composeComment;

  /**
   * composeView and editView are separate EditText instances found under different ids, so text
   * typed in one does not appear in the other.
   */
  @NonNull
  public final AppCompatEditText composeView;

  @NonNull
  public final LinearLayout editComment;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final ImageView save;

  @NonNull
  public final ImageView send;

  private BottomCommentsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionList, @NonNull ImageView commentImage,
      @NonNull LinearLayout commentsLayout, @NonNull AppCompatTextView commentsTextView,
      @NonNull LinearLayout composeComment, @NonNull AppCompatEditText composeView,
      @NonNull LinearLayout editComment, @NonNull AppCompatEditText editView,
      @NonNull ImageView save, @NonNull ImageView send) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.commentImage = commentImage;
    this.commentsLayout = commentsLayout;
    this.commentsTextView = commentsTextView;
    this.composeComment = composeComment;
    this.composeView = composeView;
    this.editComment = editComment;
    this.editView = editView;
    this.save = save;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so this overload never reaches the addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the LinearLayout root that bind casts. With
    // attachToParent true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCommentsLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      // Each lookup sets id before calling findChildViewById, so when the block is left id names
      // the failing child. For example, it holds R.id.edit_view if that is the first absent view.
      id = R.id.action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.commentsTextView;
      AppCompatTextView commentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentsTextView == null) {
        break missingId;
      }

      id = R.id.compose_comment;
      LinearLayout composeComment = ViewBindings.findChildViewById(rootView, id);
      if (composeComment == null) {
        break missingId;
      }

      id = R.id.compose_view;
      AppCompatEditText composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      LinearLayout editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatEditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // All ten children were found; the binding keeps them in final fields for the lifetime of
      // the object.
      return new BottomCommentsLayoutBinding((LinearLayout) rootView, actionList, commentImage,
          commentsLayout, commentsTextView, composeComment, composeView, editComment, editView,
          save, send);
    }
    // Shared exit for every break; the message ends with the entry name, for example id/send when
    // only send is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
