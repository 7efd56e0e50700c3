/*
 * Binds layout_trace_listitem, a LinearLayout root with sixteen required views below it. These are
 * Text and Value text view pairs named for count, CPU time, instance, response time, SQL and start
 * time, plus two inner LinearLayouts, a plain View and a title. The inflate overloads produce the
 * root and hand it to bind. bind resolves every id in field-name order and reaches the private
 * constructor only when none is missing, so no field is ever null. On the first miss it throws
 * with that id's resource name.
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

public final class LayoutTraceListitemBinding implements ViewBinding {
  /**
   * Held as LinearLayout, the type bind casts the root to, so getRoot needs no cast at the call
   * site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView countValue;

  @NonNull
  public final LinearLayout cpuTimeLayout;

  @NonNull
  public final AppCompatTextView cpuTimeText;

  @NonNull
  public final AppCompatTextView cpuTimeValue;

  @NonNull
  public final AppCompatTextView instanceText;

  @NonNull
  public final AppCompatTextView instanceValue;

  /**
   * Typed as plain View, so any view class found under R.id.lineView is accepted; all other fields
   * also require their declared class.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView respTimeText;

  @NonNull
  public final AppCompatTextView respTimeValue;

  @NonNull
  public final AppCompatTextView sqlText;

  @NonNull
  public final AppCompatTextView sqlValue;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final AppCompatTextView startTimeText;

  @NonNull
  public final AppCompatTextView startTimeValue;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private LayoutTraceListitemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView countValue,
      @NonNull LinearLayout cpuTimeLayout, @NonNull AppCompatTextView cpuTimeText,
      @NonNull AppCompatTextView cpuTimeValue, @NonNull AppCompatTextView instanceText,
      @NonNull AppCompatTextView instanceValue, @NonNull View lineView,
      @NonNull AppCompatTextView respTimeText, @NonNull AppCompatTextView respTimeValue,
      @NonNull AppCompatTextView sqlText, @NonNull AppCompatTextView sqlValue,
      @NonNull LinearLayout startTimeLayout, @NonNull AppCompatTextView startTimeText,
      @NonNull AppCompatTextView startTimeValue, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.countText = countText;
    this.countValue = countValue;
    this.cpuTimeLayout = cpuTimeLayout;
    this.cpuTimeText = cpuTimeText;
    this.cpuTimeValue = cpuTimeValue;
    this.instanceText = instanceText;
    this.instanceValue = instanceValue;
    this.lineView = lineView;
    this.respTimeText = respTimeText;
    this.respTimeValue = respTimeValue;
    this.sqlText = sqlText;
    this.sqlValue = sqlValue;
    this.startTimeLayout = startTimeLayout;
    this.startTimeText = startTimeText;
    this.startTimeValue = startTimeValue;
    this.title = title;
  }

  /**
   * Returns the exact root passed to bind; for a binding made through inflate, that is the freshly
   * inflated view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTraceListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no layout params from a container, so it is sized only once
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTraceListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated LinearLayout, not parent, is returned and bound.
    // parent still supplies layout params, and the manual addView gives the attached case; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trace_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTraceListitemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still set, so the exception can name it.
    int id;
    missingId: {
      // The first null reported wins: with cpuTimeText and sqlValue both absent, the message names
      // cpuTimeText and the later ids are never looked up.
      id = R.id.countText;
      // findChildViewById is generic, so this assignment checks the type: a view under this id
      // that is not an AppCompatTextView throws ClassCastException here rather than taking the
      // missing-id path.
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.countValue;
      AppCompatTextView countValue = ViewBindings.findChildViewById(rootView, id);
      if (countValue == null) {
        break missingId;
      }

      id = R.id.cpuTimeLayout;
      LinearLayout cpuTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpuTimeLayout == null) {
        break missingId;
      }

      id = R.id.cpuTimeText;
      AppCompatTextView cpuTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cpuTimeText == null) {
        break missingId;
      }

      id = R.id.cpuTimeValue;
      AppCompatTextView cpuTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuTimeValue == null) {
        break missingId;
      }

      id = R.id.instanceText;
      AppCompatTextView instanceText = ViewBindings.findChildViewById(rootView, id);
      if (instanceText == null) {
        break missingId;
      }

      id = R.id.instanceValue;
      AppCompatTextView instanceValue = ViewBindings.findChildViewById(rootView, id);
      if (instanceValue == null) {
        break missingId;
      }

      // Because the local is a plain View, this lookup cannot fail on type, only on absence.
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.respTimeText;
      AppCompatTextView respTimeText = ViewBindings.findChildViewById(rootView, id);
      if (respTimeText == null) {
        break missingId;
      }

      id = R.id.respTimeValue;
      AppCompatTextView respTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (respTimeValue == null) {
        break missingId;
      }

      id = R.id.sqlText;
      AppCompatTextView sqlText = ViewBindings.findChildViewById(rootView, id);
      if (sqlText == null) {
        break missingId;
      }

      id = R.id.sqlValue;
      AppCompatTextView sqlValue = ViewBindings.findChildViewById(rootView, id);
      if (sqlValue == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      LinearLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      AppCompatTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.startTimeValue;
      AppCompatTextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a ViewGroup of another class that holds all sixteen ids fails
      // with ClassCastException rather than with the missing-id error.
      return new LayoutTraceListitemBinding((LinearLayout) rootView, countText, countValue,
          cpuTimeLayout, cpuTimeText, cpuTimeValue, instanceText, instanceValue, lineView,
          respTimeText, respTimeValue, sqlText, sqlValue, startTimeLayout, startTimeText,
          startTimeValue, title);
    }
    // Reached only through a break, with id still holding the constant that failed; the resource
    // name turns it into a readable entry such as one ending in id/startTimeValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
