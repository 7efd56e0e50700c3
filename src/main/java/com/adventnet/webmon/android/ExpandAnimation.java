/*
 * Slides a view in or out by animating one margin of its RelativeLayout parameters, then updates a
 * companion More/Less toggle. The constructor reads the current margin to choose a direction: a
 * zero margin means the view is showing and slides out by its own height or width, while any other
 * margin means it is off-screen and slides back to zero. applyTransformation moves the margin each
 * frame, and the listener swaps the arrow rotation and the label when the run ends.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExpandAnimation extends Animation {

	public static final String HIDE_BOTTOM = "bottom";
	public static final String HIDE_LEFT = "left";
	public static final String HIDE_RIGHT = "right";
	public Context context;
	private int mMarginStart;
	private int mMarginEnd;

	private boolean mIsVisibleAfter = false;
	private boolean mWasEndedAlready = false;

	private View mAnimatedView;
	private View mAnimatedView1;
	private TextView more;
	private View arrow_up;

	private RelativeLayout.LayoutParams mViewLayoutParams;
	private String style = null;

	/**
	 * Initialize the animation
	 * 
	 * @param view
	 *            The layout we want to animate
	 * @param duration
	 *            The duration of the animation, in ms
	 */
	public ExpandAnimation(Context context1, View view, int duration,
			String hidingStyle, View moreLayout) {

		this.setDuration(duration);
		mAnimatedView = view;
		mAnimatedView1 = moreLayout;
		// moreLayout must contain views with ids arrow_black_up and more; the listener changes
		// both when the animation ends.
		arrow_up = mAnimatedView1.findViewById(R.id.arrow_black_up);
		more = mAnimatedView1.findViewById(R.id.more);
		this.setAnimationListener(new ExpandAnimationListioner());
		// The cast requires the animated view to sit in a RelativeLayout; this same params object
		// is changed each frame and applied through requestLayout.
		mViewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		style = hidingStyle;
		context = context1;
		// Example: height 200 and bottomMargin 0 give start 0, end -200 and mIsVisibleAfter true,
		// so the view ends hidden; from bottomMargin -200 it runs from -200 to 0. The view must
		// already be laid out, since a height of 0 gives an end of 0 and no movement.
		if (hidingStyle.equals("bottom")) {
			mIsVisibleAfter = (mViewLayoutParams.bottomMargin == 0);
			mMarginStart = mViewLayoutParams.bottomMargin;
			mMarginEnd = (mMarginStart == 0 ? 0 - view.getHeight() : 0);
		}
		if (hidingStyle.equals("left")) {
			mIsVisibleAfter = (mViewLayoutParams.leftMargin == 0);
			mMarginStart = mViewLayoutParams.leftMargin;
			mMarginEnd = (mMarginStart == 0 ? 0 - view.getWidth() : 0);
		}

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		if (style.equals("bottom")) {
			if (interpolatedTime < 1.0f) {
				// Linear step: with start 0, end -200 and interpolatedTime 0.5, the margin becomes
				// 0 + (int)(-200 * 0.5) = -100.
				mViewLayoutParams.bottomMargin = mMarginStart
						+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
				mAnimatedView.requestLayout();
			} else {
				// mWasEndedAlready makes the snap to mMarginEnd and the hide happen once, even if
				// this is called again at time 1.0.
				if (!mWasEndedAlready) {
					mViewLayoutParams.bottomMargin = mMarginEnd;
					mAnimatedView.requestLayout();

					if (mIsVisibleAfter) {
						mAnimatedView.setVisibility(View.GONE);

					}
					mWasEndedAlready = true;
				}
			}
		}
		if (style.equals("left")) {

			if (interpolatedTime < 1.0f) {
				mViewLayoutParams.leftMargin = mMarginStart
						+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
				mAnimatedView.requestLayout();
			} else {
				if (!mWasEndedAlready) {
					mViewLayoutParams.leftMargin = mMarginEnd;
					mAnimatedView.requestLayout();

					if (mIsVisibleAfter) {
						mAnimatedView.setVisibility(View.GONE);

					}
					mWasEndedAlready = true;
				}
			}
		}
	}

	class ExpandAnimationListioner implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			mAnimatedView.clearAnimation();

			// True means the view slid out, so the arrow rotates down and the label reads "More";
			// otherwise the view fades in, becomes visible, the arrow rotates up and the label
			// reads "Less".
			if (mIsVisibleAfter) {
				arrow_up.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.rotate_down));
				more.setText("More");
				mAnimatedView.setVisibility(View.GONE);
			} else {
				mAnimatedView.startAnimation(AnimationUtils.loadAnimation(
						context, R.anim.alpha_light));

				mAnimatedView.setVisibility(View.VISIBLE);
				arrow_up.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.rotate_up));
				more.setText("Less");
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

}
