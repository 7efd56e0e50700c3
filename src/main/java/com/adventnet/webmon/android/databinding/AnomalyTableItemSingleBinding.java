/*
 * Holds typed references to one LinearLayout item made of a LinearLayout, a RelativeLayout and
 * four text views. inflate creates the item from its layout resource and passes the root to bind.
 * bind looks up each child by id and builds the binding only if all six are present, so callers
 * can use every field without null checks.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * Binds anomaly_table_item_single, one anomaly of the details list: monitor name, or time, severity and comment.
 */
public final class AnomalyTableItemSingleBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final LinearLayout llType;

	@NonNull public final RelativeLayout rlAnomalyDetail;

	@NonNull public final AppCompatTextView tvAnomalyComment;

	@NonNull public final AppCompatTextView tvDateTime;

	@NonNull public final AppCompatTextView tvMonitorName;

	@NonNull public final AppCompatTextView tvType;

	private AnomalyTableItemSingleBinding(@NonNull LinearLayout rootView,
		@NonNull LinearLayout llType,
		@NonNull RelativeLayout rlAnomalyDetail,
		@NonNull AppCompatTextView tvAnomalyComment,
		@NonNull AppCompatTextView tvDateTime,
		@NonNull AppCompatTextView tvMonitorName,
		@NonNull AppCompatTextView tvType) {
		this.rootView = rootView;
		this.llType = llType;
		this.rlAnomalyDetail = rlAnomalyDetail;
		this.tvAnomalyComment = tvAnomalyComment;
		this.tvDateTime = tvDateTime;
		this.tvMonitorName = tvMonitorName;
		this.tvType = tvType;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AnomalyTableItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
		// Builds the item with no parent and leaves it unattached, for code that adds the root
		// itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AnomalyTableItemSingleBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the inflater from attaching; the parent still supplies layout
		// params, and the root is added below, before bind runs.
		View root = inflater.inflate(R.layout.anomaly_table_item_single, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AnomalyTableItemSingleBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		missingId: {
			// Six lookups run in a fixed order, and the first null breaks out of the block, so
			// with ll_type and tv_type both missing only ll_type is named.
			id = R.id.ll_type;
			LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
			if (llType == null) {
				break missingId;
			}

			id = R.id.rl_anomaly_detail;
			RelativeLayout rlAnomalyDetail = ViewBindings.findChildViewById(rootView, id);
			if (rlAnomalyDetail == null) {
				break missingId;
			}

			id = R.id.tv_anomaly_comment;
			AppCompatTextView tvAnomalyComment = ViewBindings.findChildViewById(rootView, id);
			if (tvAnomalyComment == null) {
				break missingId;
			}

			id = R.id.tv_date_time;
			AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
			if (tvDateTime == null) {
				break missingId;
			}

			id = R.id.tv_monitor_name;
			AppCompatTextView tvMonitorName = ViewBindings.findChildViewById(rootView, id);
			if (tvMonitorName == null) {
				break missingId;
			}

			id = R.id.tv_type;
			AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
			if (tvType == null) {
				break missingId;
			}

			// Reached only when all six views were found; the root itself must be a LinearLayout
			// for the cast to succeed.
			return new AnomalyTableItemSingleBinding((LinearLayout) rootView, llType, rlAnomalyDetail, tvAnomalyComment, tvDateTime, tvMonitorName, tvType);
		}
		// id still holds the id tried last, which is the missing one, because each lookup assigns
		// it before searching.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
