/*
 * Holds typed references to one LinearLayout row with two ImageViews and three text views. Both
 * inflate overloads build the row from its layout resource and end in bind. bind finds each child
 * by id and either returns a binding with all five fields filled or throws.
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

/**
 * Binds anomaly_list_item_single, one row of the anomaly dashboard: status dot, monitor or group icon, name, severity and count.
 */
public final class AnomalyListItemSingleBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final ImageView imgStatus;

	@NonNull public final ImageView imgType;

	@NonNull public final AppCompatTextView tvAnomalyCount;

	@NonNull public final AppCompatTextView tvAnomalyName;

	@NonNull public final AppCompatTextView tvAnomalyType;

	private AnomalyListItemSingleBinding(@NonNull LinearLayout rootView,
		@NonNull ImageView imgStatus,
		@NonNull ImageView imgType,
		@NonNull AppCompatTextView tvAnomalyCount,
		@NonNull AppCompatTextView tvAnomalyName,
		@NonNull AppCompatTextView tvAnomalyType) {
		this.rootView = rootView;
		this.imgStatus = imgStatus;
		this.imgType = imgType;
		this.tvAnomalyCount = tvAnomalyCount;
		this.tvAnomalyName = tvAnomalyName;
		this.tvAnomalyType = tvAnomalyType;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AnomalyListItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent given, the row is inflated detached, and its root layout_ attributes have
		// no container to apply to.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AnomalyListItemSingleBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates without attaching so that bind runs on the bare tree; when attachToParent is
		// true the row is added afterwards, which requires a non-null parent.
		View root = inflater.inflate(R.layout.anomaly_list_item_single, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AnomalyListItemSingleBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		missingId: {
			// The order of these lookups decides which id the error names. If img_type and
			// tv_anomaly_count are both missing, img_type is reported because it is checked first.
			id = R.id.img_status;
			ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
			if (imgStatus == null) {
				break missingId;
			}

			id = R.id.img_type;
			ImageView imgType = ViewBindings.findChildViewById(rootView, id);
			if (imgType == null) {
				break missingId;
			}

			id = R.id.tv_anomaly_count;
			AppCompatTextView tvAnomalyCount = ViewBindings.findChildViewById(rootView, id);
			if (tvAnomalyCount == null) {
				break missingId;
			}

			id = R.id.tv_anomaly_name;
			AppCompatTextView tvAnomalyName = ViewBindings.findChildViewById(rootView, id);
			if (tvAnomalyName == null) {
				break missingId;
			}

			id = R.id.tv_anomaly_type;
			AppCompatTextView tvAnomalyType = ViewBindings.findChildViewById(rootView, id);
			if (tvAnomalyType == null) {
				break missingId;
			}

			return new AnomalyListItemSingleBinding((LinearLayout) rootView, imgStatus, imgType, tvAnomalyCount, tvAnomalyName, tvAnomalyType);
		}
		// Reached only through a break, with id still holding the view that was not found;
		// getResourceName turns it into the full package:type/name string.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
