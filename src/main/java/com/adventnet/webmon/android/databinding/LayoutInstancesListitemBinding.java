/*
 * Binds the layout_instances_listitem layout, a LinearLayout root, to twenty-one child views. They
 * are nine pairs of Text and Value text views, a title text view, an apdexLayout LinearLayout and
 * a plain lineView. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves each id in the order the fields are declared and builds the binding only when every
 * lookup succeeds. The first missing id ends the lookups and is reported by name in a
 * NullPointerException. Every field is final and set once in the private constructor, so a binding
 * keeps the views of one inflated tree.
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

public final class LayoutInstancesListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so bind throws ClassCastException if the view under apdexLayout is
   * another kind of view.
   */
  @NonNull
  public final LinearLayout apdexLayout;

  /**
   * Each name from here on has a Text field and a Value field that are looked up separately. Both
   * views of a pair must exist in the layout for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView apdexText;

  @NonNull
  public final AppCompatTextView apdexValue;

  @NonNull
  public final AppCompatTextView cpuText;

  @NonNull
  public final AppCompatTextView cpuValue;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView errorValue;

  @NonNull
  public final AppCompatTextView frustratedCountText;

  @NonNull
  public final AppCompatTextView frustratedCountValue;

  /**
   * Declared as plain View, so any view class under lineView is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView reqCountText;

  @NonNull
  public final AppCompatTextView reqCountValue;

  @NonNull
  public final AppCompatTextView respTimeText;

  @NonNull
  public final AppCompatTextView respTimeValue;

  @NonNull
  public final AppCompatTextView satisfiedCountText;

  @NonNull
  public final AppCompatTextView satisfiedCountValue;

  @NonNull
  public final AppCompatTextView throughputText;

  @NonNull
  public final AppCompatTextView throughputValue;

  /**
   * title is the only text view without a Text/Value partner.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView toleratingCountText;

  @NonNull
  public final AppCompatTextView toleratingCountValue;

  /**
   * The argument order must match the order in which bind passes its locals. Most parameters share
   * the type AppCompatTextView, so swapping two of them still compiles but puts each view in the
   * other's field.
   */
  private LayoutInstancesListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout apdexLayout, @NonNull AppCompatTextView apdexText,
      @NonNull AppCompatTextView apdexValue, @NonNull AppCompatTextView cpuText,
      @NonNull AppCompatTextView cpuValue, @NonNull AppCompatTextView errorText,
      @NonNull AppCompatTextView errorValue, @NonNull AppCompatTextView frustratedCountText,
      @NonNull AppCompatTextView frustratedCountValue, @NonNull View lineView,
      @NonNull AppCompatTextView reqCountText, @NonNull AppCompatTextView reqCountValue,
      @NonNull AppCompatTextView respTimeText, @NonNull AppCompatTextView respTimeValue,
      @NonNull AppCompatTextView satisfiedCountText,
      @NonNull AppCompatTextView satisfiedCountValue, @NonNull AppCompatTextView throughputText,
      @NonNull AppCompatTextView throughputValue, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView toleratingCountText,
      @NonNull AppCompatTextView toleratingCountValue) {
    // Each assignment copies one constructor argument into its final field, so after construction
    // the fields never change.
    this.rootView = rootView;
    this.apdexLayout = apdexLayout;
    this.apdexText = apdexText;
    this.apdexValue = apdexValue;
    this.cpuText = cpuText;
    this.cpuValue = cpuValue;
    this.errorText = errorText;
    this.errorValue = errorValue;
    this.frustratedCountText = frustratedCountText;
    this.frustratedCountValue = frustratedCountValue;
    this.lineView = lineView;
    this.reqCountText = reqCountText;
    this.reqCountValue = reqCountValue;
    this.respTimeText = respTimeText;
    this.respTimeValue = respTimeValue;
    this.satisfiedCountText = satisfiedCountText;
    this.satisfiedCountValue = satisfiedCountValue;
    this.throughputText = throughputText;
    this.throughputValue = throughputValue;
    this.title = title;
    this.toleratingCountText = toleratingCountText;
    this.toleratingCountValue = toleratingCountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received. It is the view to add to a container or hand to
    // a list holder.
    return rootView;
  }

  @NonNull
  public static LayoutInstancesListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, for a caller that adds the view somewhere later itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstancesListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to it separately and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_instances_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstancesListitemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Twenty-one lookups run in declared field order, and each assigns id first, so after a break
    // id names the failing view. For example, a layout lacking cpuValue and title stops at the
    // fifth lookup and reports cpuValue; the remaining sixteen lookups are never tried.
    missingId: {
      id = R.id.apdexLayout;
      // findChildViewById returns a generic type inferred from this assignment. A view of the
      // wrong class under the id therefore fails with ClassCastException, not with null.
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

      id = R.id.cpuText;
      AppCompatTextView cpuText = ViewBindings.findChildViewById(rootView, id);
      if (cpuText == null) {
        break missingId;
      }

      id = R.id.cpuValue;
      AppCompatTextView cpuValue = ViewBindings.findChildViewById(rootView, id);
      if (cpuValue == null) {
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

      id = R.id.frustratedCountText;
      AppCompatTextView frustratedCountText = ViewBindings.findChildViewById(rootView, id);
      if (frustratedCountText == null) {
        break missingId;
      }

      id = R.id.frustratedCountValue;
      AppCompatTextView frustratedCountValue = ViewBindings.findChildViewById(rootView, id);
      if (frustratedCountValue == null) {
        break missingId;
      }

      id = R.id.lineView;
      // This check is about presence only; the view's class is not constrained beyond View.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.reqCountText;
      AppCompatTextView reqCountText = ViewBindings.findChildViewById(rootView, id);
      if (reqCountText == null) {
        break missingId;
      }

      id = R.id.reqCountValue;
      AppCompatTextView reqCountValue = ViewBindings.findChildViewById(rootView, id);
      if (reqCountValue == null) {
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

      id = R.id.satisfiedCountText;
      AppCompatTextView satisfiedCountText = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedCountText == null) {
        break missingId;
      }

      id = R.id.satisfiedCountValue;
      AppCompatTextView satisfiedCountValue = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedCountValue == null) {
        break missingId;
      }

      id = R.id.throughputText;
      AppCompatTextView throughputText = ViewBindings.findChildViewById(rootView, id);
      if (throughputText == null) {
        break missingId;
      }

      id = R.id.throughputValue;
      AppCompatTextView throughputValue = ViewBindings.findChildViewById(rootView, id);
      if (throughputValue == null) {
        break missingId;
      }

      // title is checked nineteenth, so it is reported as missing only when all eighteen ids
      // before it were found.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toleratingCountText;
      AppCompatTextView toleratingCountText = ViewBindings.findChildViewById(rootView, id);
      if (toleratingCountText == null) {
        break missingId;
      }

      id = R.id.toleratingCountValue;
      AppCompatTextView toleratingCountValue = ViewBindings.findChildViewById(rootView, id);
      if (toleratingCountValue == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one children were found. A wrong root type together
      // with a missing child therefore reports the missing child, not a ClassCastException.
      return new LayoutInstancesListitemBinding((LinearLayout) rootView, apdexLayout, apdexText,
          apdexValue, cpuText, cpuValue, errorText, errorValue, frustratedCountText,
          frustratedCountValue, lineView, reqCountText, reqCountValue, respTimeText, respTimeValue,
          satisfiedCountText, satisfiedCountValue, throughputText, throughputValue, title,
          toleratingCountText, toleratingCountValue);
    }
    // getResourceName gives the full resource name of the missing id, including its package and
    // the id type, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
