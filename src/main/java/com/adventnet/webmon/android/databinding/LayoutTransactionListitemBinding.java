/*
 * Binds layout_transaction_listitem, a LinearLayout root with sixteen required views below it.
 * These are Text and Value text view pairs for apdex, average response time, count, error and
 * total response time, four inner LinearLayouts, a plain View and a title. Both inflate overloads
 * finish in bind. bind looks up every id and calls the private constructor only when none is
 * missing, so the fields are never null. A miss ends the lookups at once and throws a
 * NullPointerException naming that id.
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

public final class LayoutTransactionListitemBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout by the cast in bind, so getRoot can return that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout apdexLayout;

  @NonNull
  public final AppCompatTextView apdexText;

  @NonNull
  public final AppCompatTextView apdexValue;

  @NonNull
  public final AppCompatTextView avgRespTimeText;

  @NonNull
  public final AppCompatTextView avgRespTimeValue;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView countValue;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView errorValue;

  /**
   * Declared as plain View, so any view class under R.id.lineView satisfies bind.
   */
  @NonNull
  public final View lineView;

  /**
   * Unlike the other three inner layouts, this one has no Text and Value pair named after it among
   * the fields.
   */
  @NonNull
  public final LinearLayout respTimeLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout totalRespTimeLayout;

  @NonNull
  public final AppCompatTextView totalRespTimeText;

  @NonNull
  public final AppCompatTextView totalRespTimeValue;

  /**
   * Private, so bind is the only path in; it assigns without checks since bind has already
   * rejected nulls.
   */
  private LayoutTransactionListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout apdexLayout, @NonNull AppCompatTextView apdexText,
      @NonNull AppCompatTextView apdexValue, @NonNull AppCompatTextView avgRespTimeText,
      @NonNull AppCompatTextView avgRespTimeValue, @NonNull AppCompatTextView countText,
      @NonNull AppCompatTextView countValue, @NonNull LinearLayout errorLayout,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView errorValue,
      @NonNull View lineView, @NonNull LinearLayout respTimeLayout, @NonNull AppCompatTextView title,
      @NonNull LinearLayout totalRespTimeLayout, @NonNull AppCompatTextView totalRespTimeText,
      @NonNull AppCompatTextView totalRespTimeValue) {
    this.rootView = rootView;
    this.apdexLayout = apdexLayout;
    this.apdexText = apdexText;
    this.apdexValue = apdexValue;
    this.avgRespTimeText = avgRespTimeText;
    this.avgRespTimeValue = avgRespTimeValue;
    this.countText = countText;
    this.countValue = countValue;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.errorValue = errorValue;
    this.lineView = lineView;
    this.respTimeLayout = respTimeLayout;
    this.title = title;
    this.totalRespTimeLayout = totalRespTimeLayout;
    this.totalRespTimeText = totalRespTimeText;
    this.totalRespTimeValue = totalRespTimeValue;
  }

  /**
   * Gives back the root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root stays detached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent; passing parent
    // still gives it matching layout params. When attachToParent is true a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_transaction_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionListitemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still set, so the exception can name it.
    int id;
    missingId: {
      // Ids are checked in field-name order and only the first miss is reported; with apdexValue
      // and title both absent, the message names apdexValue.
      id = R.id.apdexLayout;
      // findChildViewById is generic, so the assignment checks the type: a view under this id that
      // is not a LinearLayout throws ClassCastException instead of the missing-id error.
      LinearLayout apdexLayout = ViewBindings.findChildViewById(rootView, id);
      if (apdexLayout == null) {
        break missingId;
      }

      id = R.id.apdexText;
      AppCompatTextView apdexText = ViewBindings.findChildViewById(rootView, id);
      if (apdexText == null) {
        break missingId;
      }

      id = R.id.apdexValue;
      AppCompatTextView apdexValue = ViewBindings.findChildViewById(rootView, id);
      if (apdexValue == null) {
        break missingId;
      }

      id = R.id.avgRespTimeText;
      AppCompatTextView avgRespTimeText = ViewBindings.findChildViewById(rootView, id);
      if (avgRespTimeText == null) {
        break missingId;
      }

      id = R.id.avgRespTimeValue;
      AppCompatTextView avgRespTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (avgRespTimeValue == null) {
        break missingId;
      }

      // R.id.countText, countValue, lineView and title are the same constants
      // LayoutTraceListitemBinding looks up; each binding searches only its own root, so the
      // shared ids do not clash.
      id = R.id.countText;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.countValue;
      AppCompatTextView countValue = ViewBindings.findChildViewById(rootView, id);
      if (countValue == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorValue;
      AppCompatTextView errorValue = ViewBindings.findChildViewById(rootView, id);
      if (errorValue == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.respTimeLayout;
      LinearLayout respTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (respTimeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalRespTimeLayout;
      LinearLayout totalRespTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalRespTimeLayout == null) {
        break missingId;
      }

      id = R.id.totalRespTimeText;
      AppCompatTextView totalRespTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalRespTimeText == null) {
        break missingId;
      }

      id = R.id.totalRespTimeValue;
      AppCompatTextView totalRespTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (totalRespTimeValue == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed, so a ViewGroup of another class
      // holding every id fails here with ClassCastException.
      return new LayoutTransactionListitemBinding((LinearLayout) rootView, apdexLayout, apdexText,
          apdexValue, avgRespTimeText, avgRespTimeValue, countText, countValue, errorLayout,
          errorText, errorValue, lineView, respTimeLayout, title, totalRespTimeLayout,
          totalRespTimeText, totalRespTimeValue);
    }
    // Reached only through a break, with id still set to the constant that failed; getResourceName
    // turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
