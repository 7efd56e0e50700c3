/*
 * Binds the comments_list layout, whose root is a RelativeLayout, to typed references for nine
 * views. Eight are children found by id, and the ninth, commentsList, is the root itself. Both
 * inflate overloads build the tree from the layout resource and hand its root to bind. bind checks
 * the children in a fixed order and throws as soon as one is absent. Otherwise it passes all
 * references to the private constructor, so every public field of a returned instance is non-null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class CommentsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout Comments;

  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatEditText commentEditText;

  /**
   * Holds the same object as rootView, because bind assigns the cast root rather than looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout commentsList;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout editMode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ImageView save;

  /**
   * Only bind calls this, after every child lookup has succeeded; commentsList and rootView arrive
   * as the same reference.
   */
  private CommentsListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout Comments,
      @NonNull AppCompatTextView comment, @NonNull AppCompatEditText commentEditText,
      @NonNull RelativeLayout commentsList, @NonNull AppCompatTextView date,
      @NonNull LinearLayout editMode, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView name, @NonNull ImageView save) {
    this.rootView = rootView;
    this.Comments = Comments;
    this.comment = comment;
    this.commentEditText = commentEditText;
    this.commentsList = commentsList;
    this.date = date;
    this.editMode = editMode;
    this.linearLayout = linearLayout;
    this.name = name;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens only through addView below, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.comments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order Comments, comment, commentEditText, date, editMode, linearLayout,
    // name, save. If both date and save are absent, the exception names date, since the block
    // exits at the first null.
    missingId: {
      id = R.id.Comments;
      LinearLayout Comments = ViewBindings.findChildViewById(rootView, id);
      if (Comments == null) {
        break missingId;
      }

      id = R.id.comment;
      AppCompatTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      AppCompatEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // The root needs no lookup or null check because it is the passed-in view. The cast fails
      // with ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout commentsList = (RelativeLayout) rootView;

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.editMode;
      LinearLayout editMode = ViewBindings.findChildViewById(rootView, id);
      if (editMode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside commentsList, so both constructor arguments
      // refer to one view.
      return new CommentsListBinding((RelativeLayout) rootView, Comments, comment, commentEditText,
          commentsList, date, editMode, linearLayout, name, save);
    }
    // Reached only by a break, when id is the resource id of the first child that
    // findChildViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
