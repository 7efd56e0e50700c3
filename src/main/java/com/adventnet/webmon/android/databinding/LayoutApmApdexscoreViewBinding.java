/*
 * Binds the layout_apm_apdexscore_view layout to twenty-seven typed view fields plus its
 * LinearLayout root. Control runs inflate, then bind, then the private constructor: inflate builds
 * the tree and may attach it to a parent, bind finds each required descendant by id in a fixed
 * order, and the constructor stores what bind found. Most fields are text views, usually paired as
 * a Text and a Value field, next to three groups that add a LinearLayout and an ImageView to such
 * a pair. Any id that cannot be found stops bind with a NullPointerException naming it, so no
 * partly filled binding exists.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutApmApdexscoreViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type; bind casts the root to it, and a root of
   * another class throws ClassCastException once every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null by construction, because bind calls the constructor
   * only after each lookup returned a view.
   */
  @NonNull
  public final AppCompatTextView apdexScoreTextView;

  @NonNull
  public final LinearLayout availVerticalBar;

  @NonNull
  public final AppCompatTextView avgRespTimeText;

  @NonNull
  public final AppCompatTextView avgRespTimeValue;

  /**
   * dataThroughputText has two value fields, In and Out, unlike the other Text and Value pairs;
   * bind requires both.
   */
  @NonNull
  public final AppCompatTextView dataThroughputInValue;

  @NonNull
  public final AppCompatTextView dataThroughputOutValue;

  @NonNull
  public final AppCompatTextView dataThroughputText;

  @NonNull
  public final AppCompatTextView errorsText;

  @NonNull
  public final AppCompatTextView errorsValue;

  @NonNull
  public final AppCompatTextView exceptionsText;

  @NonNull
  public final AppCompatTextView exceptionsValue;

  /**
   * frustrated, satisfied and tolerable each come with Img, Text and Value fields of the same
   * prefix; the binding holds them as separate references and records no parent-child relation
   * between them, so any nesting exists only in the layout file.
   */
  @NonNull
  public final LinearLayout frustrated;

  @NonNull
  public final ImageView frustratedImg;

  @NonNull
  public final AppCompatTextView frustratedText;

  @NonNull
  public final AppCompatTextView frustratedValue;

  @NonNull
  public final AppCompatTextView reqCountText;

  @NonNull
  public final AppCompatTextView reqCountValue;

  @NonNull
  public final LinearLayout satisfied;

  @NonNull
  public final ImageView satisfiedImg;

  @NonNull
  public final AppCompatTextView satisfiedText;

  @NonNull
  public final AppCompatTextView satisfiedValue;

  @NonNull
  public final AppCompatTextView throughputText;

  @NonNull
  public final AppCompatTextView throughputValue;

  @NonNull
  public final LinearLayout tolerable;

  @NonNull
  public final ImageView tolerableImg;

  @NonNull
  public final AppCompatTextView tolerableText;

  @NonNull
  public final AppCompatTextView tolerableValue;

  /**
   * Only bind calls this; it stores each given reference in its field and performs no null or type
   * checks of its own.
   */
  private LayoutApmApdexscoreViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView apdexScoreTextView, @NonNull LinearLayout availVerticalBar,
      @NonNull AppCompatTextView avgRespTimeText, @NonNull AppCompatTextView avgRespTimeValue,
      @NonNull AppCompatTextView dataThroughputInValue,
      @NonNull AppCompatTextView dataThroughputOutValue,
      @NonNull AppCompatTextView dataThroughputText, @NonNull AppCompatTextView errorsText,
      @NonNull AppCompatTextView errorsValue, @NonNull AppCompatTextView exceptionsText,
      @NonNull AppCompatTextView exceptionsValue, @NonNull LinearLayout frustrated,
      @NonNull ImageView frustratedImg, @NonNull AppCompatTextView frustratedText,
      @NonNull AppCompatTextView frustratedValue, @NonNull AppCompatTextView reqCountText,
      @NonNull AppCompatTextView reqCountValue, @NonNull LinearLayout satisfied,
      @NonNull ImageView satisfiedImg, @NonNull AppCompatTextView satisfiedText,
      @NonNull AppCompatTextView satisfiedValue, @NonNull AppCompatTextView throughputText,
      @NonNull AppCompatTextView throughputValue, @NonNull LinearLayout tolerable,
      @NonNull ImageView tolerableImg, @NonNull AppCompatTextView tolerableText,
      @NonNull AppCompatTextView tolerableValue) {
    this.rootView = rootView;
    this.apdexScoreTextView = apdexScoreTextView;
    this.availVerticalBar = availVerticalBar;
    this.avgRespTimeText = avgRespTimeText;
    this.avgRespTimeValue = avgRespTimeValue;
    this.dataThroughputInValue = dataThroughputInValue;
    this.dataThroughputOutValue = dataThroughputOutValue;
    this.dataThroughputText = dataThroughputText;
    this.errorsText = errorsText;
    this.errorsValue = errorsValue;
    this.exceptionsText = exceptionsText;
    this.exceptionsValue = exceptionsValue;
    this.frustrated = frustrated;
    this.frustratedImg = frustratedImg;
    this.frustratedText = frustratedText;
    this.frustratedValue = frustratedValue;
    this.reqCountText = reqCountText;
    this.reqCountValue = reqCountValue;
    this.satisfied = satisfied;
    this.satisfiedImg = satisfiedImg;
    this.satisfiedText = satisfiedText;
    this.satisfiedValue = satisfiedValue;
    this.throughputText = throughputText;
    this.throughputValue = throughputValue;
    this.tolerable = tolerable;
    this.tolerableImg = tolerableImg;
    this.tolerableText = tolerableText;
    this.tolerableValue = tolerableValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout return type narrows the View that ViewBinding.getRoot promises, so callers
    // use the root without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutApmApdexscoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApmApdexscoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false so the inflater returns the layout's root instead of parent,
    // which bind requires; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_apm_apdexscore_view, parent, false);
    // With attachToParent true, parent must be non-null; a null parent throws NullPointerException
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a lookup fails, the root has already been added to
    // parent when the exception propagates.
    return bind(root);
  }

  /**
   * Usable on a tree from inflate or from any other inflation of this layout.
   * ViewBindings.findChildViewById searches only below rootView and returns null for a root that
   * is not a ViewGroup, so such a root fails on apdexScoreTextView, the first id tried.
   */
  @NonNull
  public static LayoutApmApdexscoreViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the return and reaches the error path with id set to
    // the lookup that failed; the return is the block's only other exit.
    missingId: {
      id = R.id.apdexScoreTextView;
      // Assignment casts the found view to the declared type, so a view of another class under
      // this id throws ClassCastException instead of the missing-view message; this applies to
      // each lookup.
      AppCompatTextView apdexScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (apdexScoreTextView == null) {
        break missingId;
      }

      id = R.id.availVerticalBar;
      LinearLayout availVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (availVerticalBar == null) {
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

      id = R.id.dataThroughputInValue;
      AppCompatTextView dataThroughputInValue = ViewBindings.findChildViewById(rootView, id);
      if (dataThroughputInValue == null) {
        break missingId;
      }

      id = R.id.dataThroughputOutValue;
      AppCompatTextView dataThroughputOutValue = ViewBindings.findChildViewById(rootView, id);
      if (dataThroughputOutValue == null) {
        break missingId;
      }

      id = R.id.dataThroughputText;
      AppCompatTextView dataThroughputText = ViewBindings.findChildViewById(rootView, id);
      if (dataThroughputText == null) {
        break missingId;
      }

      id = R.id.errorsText;
      AppCompatTextView errorsText = ViewBindings.findChildViewById(rootView, id);
      if (errorsText == null) {
        break missingId;
      }

      id = R.id.errorsValue;
      AppCompatTextView errorsValue = ViewBindings.findChildViewById(rootView, id);
      if (errorsValue == null) {
        break missingId;
      }

      id = R.id.exceptionsText;
      AppCompatTextView exceptionsText = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsText == null) {
        break missingId;
      }

      id = R.id.exceptionsValue;
      AppCompatTextView exceptionsValue = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsValue == null) {
        break missingId;
      }

      id = R.id.frustrated;
      LinearLayout frustrated = ViewBindings.findChildViewById(rootView, id);
      if (frustrated == null) {
        break missingId;
      }

      id = R.id.frustratedImg;
      ImageView frustratedImg = ViewBindings.findChildViewById(rootView, id);
      if (frustratedImg == null) {
        break missingId;
      }

      id = R.id.frustratedText;
      AppCompatTextView frustratedText = ViewBindings.findChildViewById(rootView, id);
      if (frustratedText == null) {
        break missingId;
      }

      id = R.id.frustratedValue;
      AppCompatTextView frustratedValue = ViewBindings.findChildViewById(rootView, id);
      if (frustratedValue == null) {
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

      id = R.id.satisfied;
      LinearLayout satisfied = ViewBindings.findChildViewById(rootView, id);
      if (satisfied == null) {
        break missingId;
      }

      id = R.id.satisfiedImg;
      ImageView satisfiedImg = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedImg == null) {
        break missingId;
      }

      id = R.id.satisfiedText;
      AppCompatTextView satisfiedText = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedText == null) {
        break missingId;
      }

      id = R.id.satisfiedValue;
      AppCompatTextView satisfiedValue = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedValue == null) {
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

      id = R.id.tolerable;
      LinearLayout tolerable = ViewBindings.findChildViewById(rootView, id);
      if (tolerable == null) {
        break missingId;
      }

      id = R.id.tolerableImg;
      ImageView tolerableImg = ViewBindings.findChildViewById(rootView, id);
      if (tolerableImg == null) {
        break missingId;
      }

      id = R.id.tolerableText;
      AppCompatTextView tolerableText = ViewBindings.findChildViewById(rootView, id);
      if (tolerableText == null) {
        break missingId;
      }

      // Last of twenty-seven lookups: with a layout lacking only this id, the twenty-six before it
      // succeed, id is set to R.id.tolerableValue and the break reports it. Had tolerable also
      // been missing, that earlier lookup would have stopped bind, and this one would never run.
      id = R.id.tolerableValue;
      AppCompatTextView tolerableValue = ViewBindings.findChildViewById(rootView, id);
      if (tolerableValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; arguments must follow the constructor's
      // parameter order, and with twenty text-view parameters of one type, a swapped pair compiles
      // yet wires each field to the other's view.
      return new LayoutApmApdexscoreViewBinding((LinearLayout) rootView, apdexScoreTextView,
          availVerticalBar, avgRespTimeText, avgRespTimeValue, dataThroughputInValue,
          dataThroughputOutValue, dataThroughputText, errorsText, errorsValue, exceptionsText,
          exceptionsValue, frustrated, frustratedImg, frustratedText, frustratedValue, reqCountText,
          reqCountValue, satisfied, satisfiedImg, satisfiedText, satisfiedValue, throughputText,
          throughputValue, tolerable, tolerableImg, tolerableText, tolerableValue);
    }
    // id still holds the failing constant, which getResourceName expands to a name of the form
    // package:id/entry, such as one ending in id/tolerableValue.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate methods declare it, and
    // it passes straight to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
