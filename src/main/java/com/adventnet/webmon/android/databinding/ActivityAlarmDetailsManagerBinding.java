/*
 * Binds the activity_alarm_details_manager layout to typed fields. Its FrameLayout root holds
 * alarm detail panels, a bottom action bar, a comment compose area with a send image, and an
 * included toolbar. inflate builds the tree and bind looks up eleven children by id in a fixed
 * order, wrapping the included toolbar in a nested ToolbarBinding. Every child is required, so the
 * first one not found ends binding with a NullPointerException carrying its resource name. The
 * root also serves as activityAlarmDetailsManager.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityAlarmDetailsManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final FrameLayout activityAlarmDetailsManager;

  @NonNull
  public final LinearLayout alarmDetailsFront;

  @NonNull
  public final LinearLayout alarmDetailsInterior;

  @NonNull
  public final LinearLayout bottomActionLayout;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final LinearLayout commentsNoView;

  @NonNull
  public final AppCompatTextView commentsTextView;

  @NonNull
  public final LinearLayout composeComment;

  @NonNull
  public final AppCompatEditText composeView;

  /**
   * A FrameLayout child found by the id layout, distinct from the root even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ImageView send;

  /**
   * Binding of the toolbar included under the id toolbar_layout, unlike the includeToolbar id used
   * by the other layouts in this package.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityAlarmDetailsManagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityAlarmDetailsManager, @NonNull LinearLayout alarmDetailsFront,
      @NonNull LinearLayout alarmDetailsInterior, @NonNull LinearLayout bottomActionLayout,
      @NonNull ImageView commentImage, @NonNull LinearLayout commentsNoView,
      @NonNull AppCompatTextView commentsTextView, @NonNull LinearLayout composeComment,
      @NonNull AppCompatEditText composeView, @NonNull FrameLayout layout, @NonNull ImageView send,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityAlarmDetailsManager = activityAlarmDetailsManager;
    this.alarmDetailsFront = alarmDetailsFront;
    this.alarmDetailsInterior = alarmDetailsInterior;
    this.bottomActionLayout = bottomActionLayout;
    this.commentImage = commentImage;
    this.commentsNoView = commentsNoView;
    this.commentsTextView = commentsTextView;
    this.composeComment = composeComment;
    this.composeView = composeView;
    this.layout = layout;
    this.send = send;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmDetailsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDetailsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment happens only through addView when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_alarm_details_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmDetailsManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // ahead of the missing-id checks.
      FrameLayout activityAlarmDetailsManager = (FrameLayout) rootView;

      // Lookups run through the front and interior panels, the bottom bar, the comment views, the
      // compose views, layout and send, then the toolbar. With compose_view and send both missing,
      // the error names compose_view.
      id = R.id.alarm_details_front;
      LinearLayout alarmDetailsFront = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetailsFront == null) {
        break missingId;
      }

      id = R.id.alarm_details_interior;
      LinearLayout alarmDetailsInterior = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetailsInterior == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      LinearLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comments_no_view;
      LinearLayout commentsNoView = ViewBindings.findChildViewById(rootView, id);
      if (commentsNoView == null) {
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
      // Typed as AppCompatEditText, so this id must belong to a view of that class, or the
      // assignment throws ClassCastException.
      AppCompatEditText composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The toolbar comes last, so its nested bind runs only after the ten other children are
      // found.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBinding.bind applies its own checks, so a fault inside the included toolbar throws
      // from there, not from the block below.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ActivityAlarmDetailsManagerBinding((FrameLayout) rootView,
          activityAlarmDetailsManager, alarmDetailsFront, alarmDetailsInterior, bottomActionLayout,
          commentImage, commentsNoView, commentsTextView, composeComment, composeView, layout, send,
          binding_toolbarLayout);
    }
    // Converts the id left by the break into a resource name, such as a package-qualified id/send
    // entry when send is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
