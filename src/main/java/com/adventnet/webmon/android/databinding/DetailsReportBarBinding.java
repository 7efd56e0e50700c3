/*
 * Binds the details_report_bar layout, whose root is a RelativeLayout, to typed references for
 * eight required child views. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an existing root to bind directly. bind resolves
 * every child by id. Only when all are found does it pass them to the private constructor, so a
 * returned binding never holds a null field; otherwise it throws, naming the first missing id.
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

public final class DetailsReportBarBinding implements ViewBinding {

	/**
	 * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
	 * RelativeLayout.
	 */
	@NonNull private final RelativeLayout rootView;

	@NonNull public final View availActual;

	@NonNull public final LinearLayout availVerticalBar;

	@NonNull public final AppCompatTextView country;

	@NonNull public final AppCompatTextView countryPercentage;

	@NonNull public final LinearLayout countryReportFrame;

	@NonNull public final View downActual;

	@NonNull public final AppCompatTextView downtime;

	@NonNull public final View maintActual;

	/**
	 * Private, so the only way to get an instance is bind, which has already checked every
	 * argument for null.
	 */
	private DetailsReportBarBinding(@NonNull RelativeLayout rootView,
		@NonNull View availActual, @NonNull LinearLayout availVerticalBar,
		@NonNull AppCompatTextView country,
		@NonNull AppCompatTextView countryPercentage,
		@NonNull LinearLayout countryReportFrame, @NonNull View downActual,
		@NonNull AppCompatTextView downtime, @NonNull View maintActual) {
		this.rootView = rootView;
		this.availActual = availActual;
		this.availVerticalBar = availVerticalBar;
		this.country = country;
		this.countryPercentage = countryPercentage;
		this.countryReportFrame = countryReportFrame;
		this.downActual = downActual;
		this.downtime = downtime;
		this.maintActual = maintActual;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no layout params from a container and is not
	 * attached anywhere.
	 */
	@NonNull
	public static DetailsReportBarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent only supplies the root's layout params unless attachToParent is true, when it also
	 * becomes the container; passing true with a null parent fails at parent.addView with a
	 * NullPointerException.
	 */
	@NonNull
	public static DetailsReportBarBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// false is passed to the inflater so that it returns the layout root itself rather than
		// parent, which bind needs to cast and search.
		View root = inflater.inflate(R.layout.details_report_bar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DetailsReportBarBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// A labeled block takes the place of nested ifs: each failed lookup breaks out with id
		// still set to the id just tried. Lookups run in declaration order, so if both country and
		// downtime are absent, the break happens at country and the message names that id.
		missingId: {
			id = R.id.availActual;
			View availActual = ViewBindings.findChildViewById(rootView, id);
			if (availActual == null) {
				break missingId;
			}

			id = R.id.availVerticalBar;
			LinearLayout availVerticalBar = ViewBindings.findChildViewById(rootView, id);
			if (availVerticalBar == null) {
				break missingId;
			}

			id = R.id.country;
			AppCompatTextView country = ViewBindings.findChildViewById(rootView, id);
			if (country == null) {
				break missingId;
			}

			id = R.id.country_percentage;
			AppCompatTextView countryPercentage = ViewBindings.findChildViewById(rootView, id);
			if (countryPercentage == null) {
				break missingId;
			}

			id = R.id.country_report_frame;
			LinearLayout countryReportFrame = ViewBindings.findChildViewById(rootView, id);
			if (countryReportFrame == null) {
				break missingId;
			}

			id = R.id.downActual;
			View downActual = ViewBindings.findChildViewById(rootView, id);
			if (downActual == null) {
				break missingId;
			}

			id = R.id.downtime;
			AppCompatTextView downtime = ViewBindings.findChildViewById(rootView, id);
			if (downtime == null) {
				break missingId;
			}

			id = R.id.maintActual;
			View maintActual = ViewBindings.findChildViewById(rootView, id);
			if (maintActual == null) {
				break missingId;
			}

			// The cast throws ClassCastException if rootView is not a RelativeLayout, for example
			// when bind is given the root of a different layout.
			return new DetailsReportBarBinding((RelativeLayout) rootView, availActual,
				availVerticalBar, country, countryPercentage, countryReportFrame, downActual,
				downtime, maintActual);
		}
		// Reached only through a break; getResourceName turns the numeric id into its full
		// resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
