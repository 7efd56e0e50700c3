/*
 * Binds the checkresults layout: a LinearLayout root, also exposed as checkResults, with five
 * AppCompatTextView children. inflate builds the tree, and bind fetches each text view by id in a
 * fixed order, throwing with the first missing id's resource name. As a result, every field of a
 * built binding is non-null.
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

public final class CheckresultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout checkResults;

  /**
   * Backed by R.id.error_reason, while errorReason1 below is backed by the separate id
   * R.id.errorReason, so the field names do not match the id names one to one.
   */
  @NonNull
  public final AppCompatTextView errorReason;

  @NonNull
  public final AppCompatTextView errorReason1;

  @NonNull
  public final AppCompatTextView responseCheck;

  @NonNull
  public final AppCompatTextView responseTitle;

  @NonNull
  public final AppCompatTextView statusCheck;

  private CheckresultsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkResults,
      @NonNull AppCompatTextView errorReason, @NonNull AppCompatTextView errorReason1,
      @NonNull AppCompatTextView responseCheck, @NonNull AppCompatTextView responseTitle,
      @NonNull AppCompatTextView statusCheck) {
    this.rootView = rootView;
    this.checkResults = checkResults;
    this.errorReason = errorReason;
    this.errorReason1 = errorReason1;
    this.responseCheck = responseCheck;
    this.responseTitle = responseTitle;
    this.statusCheck = statusCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckresultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckresultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind casts. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.checkresults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckresultsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      LinearLayout checkResults = (LinearLayout) rootView;

      id = R.id.error_reason;
      AppCompatTextView errorReason = ViewBindings.findChildViewById(rootView, id);
      if (errorReason == null) {
        break missingId;
      }

      // A distinct resource from error_reason above; if both are missing, the message names
      // error_reason because it is checked first.
      id = R.id.errorReason;
      AppCompatTextView errorReason1 = ViewBindings.findChildViewById(rootView, id);
      if (errorReason1 == null) {
        break missingId;
      }

      id = R.id.responseCheck;
      AppCompatTextView responseCheck = ViewBindings.findChildViewById(rootView, id);
      if (responseCheck == null) {
        break missingId;
      }

      id = R.id.responseTitle;
      AppCompatTextView responseTitle = ViewBindings.findChildViewById(rootView, id);
      if (responseTitle == null) {
        break missingId;
      }

      id = R.id.statusCheck;
      AppCompatTextView statusCheck = ViewBindings.findChildViewById(rootView, id);
      if (statusCheck == null) {
        break missingId;
      }

      // All five lookups succeeded; the root and checkResults are passed as the same view.
      return new CheckresultsBinding((LinearLayout) rootView, checkResults, errorReason,
          errorReason1, responseCheck, responseTitle, statusCheck);
    }
    // id is the last one assigned before the break, for example R.id.statusCheck when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
