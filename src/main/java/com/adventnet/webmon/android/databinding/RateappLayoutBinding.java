/*
 * Binds the rate-the-app dialog layout. inflate builds R.layout.rateapp_layout and hands the root
 * RelativeLayout to bind. bind looks up the container, the title, and the rate and remind-later
 * buttons by id. It then wraps them with the root in a binding whose getRoot returns that
 * RelativeLayout. If any of the four views is absent, bind throws NullPointerException naming the
 * first id that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class RateappLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout darContainer;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final AppCompatButton rateUs;

  @NonNull
  public final AppCompatButton remindMeLater;

  private RateappLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout darContainer, @NonNull AppCompatTextView dialogTitle,
      @NonNull AppCompatButton rateUs, @NonNull AppCompatButton remindMeLater) {
    this.rootView = rootView;
    this.darContainer = darContainer;
    this.dialogTitle = dialogTitle;
    this.rateUs = rateUs;
    this.remindMeLater = remindMeLater;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateappLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateappLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params and attachment is done
    // below.
    View root = inflater.inflate(R.layout.rateapp_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateappLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id on the failed lookup. For example, if dar_container
    // and dialog_title resolve but rate_us is missing, the message names rate_us and
    // remind_me_later is never checked.
    missingId: {
      id = R.id.dar_container;
      LinearLayout darContainer = ViewBindings.findChildViewById(rootView, id);
      if (darContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rate_us;
      AppCompatButton rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.remind_me_later;
      AppCompatButton remindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLater == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException.
      return new RateappLayoutBinding((RelativeLayout) rootView, darContainer, dialogTitle, rateUs,
          remindMeLater);
    }
    // getResourceName gives the package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
