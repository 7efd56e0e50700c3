/*
 * Holds typed references to the views of a LinearLayout row: a bar chart, two ImageViews, a
 * LinearLayout and a text view. inflate builds the tree from the layout resource and passes it to
 * bind. bind looks up each view by id below the root and hands them all to the private
 * constructor, so a finished binding has every field non-null.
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

import com.github.mikephil.charting.charts.BarChart;

import com.adventnet.webmon.android.R;

/**
 * Binds anomaly_detail_view_type_one, the summary row at the top of the anomaly details list: name, status dot, icon, bar chart and its legends.
 */
public final class AnomalyDetailViewTypeOneBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final BarChart anomalySummaryChart;

	@NonNull public final ImageView imgStatus;

	@NonNull public final ImageView imgType;

	@NonNull public final LinearLayout legendsLayout;

	@NonNull public final AppCompatTextView tvAnomalyName;

	private AnomalyDetailViewTypeOneBinding(@NonNull LinearLayout rootView,
		@NonNull BarChart anomalySummaryChart,
		@NonNull ImageView imgStatus,
		@NonNull ImageView imgType,
		@NonNull LinearLayout legendsLayout,
		@NonNull AppCompatTextView tvAnomalyName) {
		this.rootView = rootView;
		this.anomalySummaryChart = anomalySummaryChart;
		this.imgStatus = imgStatus;
		this.imgType = imgType;
		this.legendsLayout = legendsLayout;
		this.tvAnomalyName = tvAnomalyName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AnomalyDetailViewTypeOneBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root's layout_ attributes from the XML have no container
		// to apply to.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AnomalyDetailViewTypeOneBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so that the root gets layout params for it; attaching happens
		// by hand below, and with attachToParent true the parent must be non-null.
		View root = inflater.inflate(R.layout.anomaly_detail_view_type_one, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AnomalyDetailViewTypeOneBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		missingId: {
			// Lookups run in this fixed order, so when several views are missing the earliest one
			// is named. With both img_status and tv_anomaly_name absent, the error reports
			// img_status.
			id = R.id.anomaly_summary_chart;
			BarChart anomalySummaryChart = ViewBindings.findChildViewById(rootView, id);
			if (anomalySummaryChart == null) {
				break missingId;
			}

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

			id = R.id.legends_layout;
			LinearLayout legendsLayout = ViewBindings.findChildViewById(rootView, id);
			if (legendsLayout == null) {
				break missingId;
			}

			id = R.id.tv_anomaly_name;
			AppCompatTextView tvAnomalyName = ViewBindings.findChildViewById(rootView, id);
			if (tvAnomalyName == null) {
				break missingId;
			}

			// The cast needs the layout's root to be a LinearLayout; any other root type makes it
			// throw ClassCastException.
			return new AnomalyDetailViewTypeOneBinding((LinearLayout) rootView, anomalySummaryChart, imgStatus, imgType, legendsLayout, tvAnomalyName);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
