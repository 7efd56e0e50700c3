/*
 * Binds the disk_partition_list layout to typed fields: a LinearLayout root holding a divider
 * view, a PieChart from the MPAndroidChart library and two text views. Both inflate overloads lead
 * into bind. bind resolves the four children by id and builds the binding only when none is
 * missing; otherwise it throws with the resource name of the first missing id.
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
import com.github.mikephil.charting.charts.PieChart;

public final class DiskPartitionListBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final View lineView;

	@NonNull public final PieChart percentChart;

	@NonNull public final AppCompatTextView processCpuMemory;

	@NonNull public final AppCompatTextView processName;

	private DiskPartitionListBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
		@NonNull PieChart percentChart, @NonNull AppCompatTextView processCpuMemory,
		@NonNull AppCompatTextView processName) {
		this.rootView = rootView;
		this.lineView = lineView;
		this.percentChart = percentChart;
		this.processCpuMemory = processCpuMemory;
		this.processName = processName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Same as inflate(inflater, null, false): the view is left detached, and its root layout
	 * params are not taken from any parent.
	 */
	@NonNull
	public static DiskPartitionListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DiskPartitionListBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false even when attachToParent is true, so the inflater returns the
		// layout's own root; attaching is done by addView below, which needs a non-null parent.
		View root = inflater.inflate(R.layout.disk_partition_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DiskPartitionListBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// Lookup order is lineView, percentChart, process_cpu_memory, process_name; the first null
		// breaks out and leaves id pointing at that view for the error below.
		missingId: {
			id = R.id.lineView;
			View lineView = ViewBindings.findChildViewById(rootView, id);
			if (lineView == null) {
				break missingId;
			}

			id = R.id.percentChart;
			// The generic lookup result is cast to PieChart at this assignment, so a view with
			// this id but of a different class throws ClassCastException instead of breaking out.
			PieChart percentChart = ViewBindings.findChildViewById(rootView, id);
			if (percentChart == null) {
				break missingId;
			}

			id = R.id.process_cpu_memory;
			AppCompatTextView processCpuMemory = ViewBindings.findChildViewById(rootView, id);
			if (processCpuMemory == null) {
				break missingId;
			}

			id = R.id.process_name;
			AppCompatTextView processName = ViewBindings.findChildViewById(rootView, id);
			if (processName == null) {
				break missingId;
			}

			// rootView must be a LinearLayout for this cast to succeed.
			return new DiskPartitionListBinding((LinearLayout) rootView, lineView, percentChart,
				processCpuMemory, processName);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
