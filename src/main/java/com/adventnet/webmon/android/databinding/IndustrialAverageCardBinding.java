/*
 * Gives typed access to the industry average card layout: eight child views, six text views and
 * two progress bars, all below a LinearLayout root. inflate builds the tree from
 * R.layout.industrial_average_card and hands the root to bind. bind resolves all eight children by
 * id, in field order, before building the holder. Every field is final and nothing is shared
 * between instances, so a binding stays tied to the one view tree it was made from. The first id
 * that is not found stops bind and is named in a NullPointerException.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class IndustrialAverageCardBinding implements ViewBinding {
  /**
   * No public field aliases the root, so it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView availabilityRankText;

  @NonNull
  public final AppCompatTextView availabilityValue;

  @NonNull
  public final AppCompatTextView industryAverageTitle;

  @NonNull
  public final AppCompatTextView industryCardResponsetimeRank;

  @NonNull
  public final AppCompatTextView milliSec;

  @NonNull
  public final AppCompatTextView milliSecValue;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  /**
   * Stores the references as given and touches no view state.
   */
  private IndustrialAverageCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView availabilityRankText,
      @NonNull AppCompatTextView availabilityValue,
      @NonNull AppCompatTextView industryAverageTitle,
      @NonNull AppCompatTextView industryCardResponsetimeRank, @NonNull AppCompatTextView milliSec,
      @NonNull AppCompatTextView milliSecValue, @NonNull ProgressBar progressBar2,
      @NonNull ProgressBar progressBar3) {
    this.rootView = rootView;
    this.availabilityRankText = availabilityRankText;
    this.availabilityValue = availabilityValue;
    this.industryAverageTitle = industryAverageTitle;
    this.industryCardResponsetimeRank = industryCardResponsetimeRank;
    this.milliSec = milliSec;
    this.milliSecValue = milliSecValue;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndustrialAverageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false. The returned root has no
    // parent and gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndustrialAverageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.industrial_average_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndustrialAverageCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.availabilityRankText;
      // Assignment to AppCompatTextView checks the class of the found view, so a view of another
      // class under this id throws ClassCastException.
      AppCompatTextView availabilityRankText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRankText == null) {
        break missingId;
      }

      id = R.id.availabilityValue;
      AppCompatTextView availabilityValue = ViewBindings.findChildViewById(rootView, id);
      if (availabilityValue == null) {
        break missingId;
      }

      id = R.id.industryAverageTitle;
      AppCompatTextView industryAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (industryAverageTitle == null) {
        break missingId;
      }

      id = R.id.industry_card_responsetime_rank;
      AppCompatTextView industryCardResponsetimeRank = ViewBindings.findChildViewById(rootView, id);
      if (industryCardResponsetimeRank == null) {
        break missingId;
      }

      id = R.id.milli_sec;
      AppCompatTextView milliSec = ViewBindings.findChildViewById(rootView, id);
      if (milliSec == null) {
        break missingId;
      }

      id = R.id.milli_sec_value;
      AppCompatTextView milliSecValue = ViewBindings.findChildViewById(rootView, id);
      if (milliSecValue == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      // The two progress bars come after the six text views in the check order. If a progress bar
      // and a text view are both missing, the text view's id is the one reported.
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root is cast to LinearLayout
      // here, so a root of another class throws ClassCastException at this point.
      return new IndustrialAverageCardBinding((LinearLayout) rootView, availabilityRankText,
          availabilityValue, industryAverageTitle, industryCardResponsetimeRank, milliSec,
          milliSecValue, progressBar2, progressBar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
