/*
 * Binds the failure_details layout, whose root is a RelativeLayout, to typed fields. The layout
 * holds a scroll view, a main layout, a details container, an empty-state container and several
 * text and image views. Callers inflate it or pass an existing root to bind. bind looks up nine
 * children by id in a fixed order and only then builds the binding, so no field is ever null. The
 * failureDetails field is the root itself rather than a child, and a missing child ends bind with
 * a NullPointerException naming the first id that failed.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class FailureDetailsBinding implements ViewBinding {

	@NonNull private final RelativeLayout rootView;

	@NonNull public final LinearLayout details;

	/**
	 * Found as a child under the id emptyView, unlike EmptyViewBinding's emptyView, which is that
	 * layout's root.
	 */
	@NonNull public final LinearLayout emptyView;

	/**
	 * Same object as getRoot().
	 */
	@NonNull public final RelativeLayout failureDetails;

	@NonNull public final ScrollView failureScroll;

	@NonNull public final View lineView;

	@NonNull public final LinearLayout mainLayout;

	@NonNull public final AppCompatTextView monName;

	@NonNull public final AppCompatTextView noItems;

	@NonNull public final ImageView statusIconForUpdetails;

	@NonNull public final AppCompatTextView typeOfMonitors;

	/**
	 * Private; reached only from bind after all nine lookups succeed.
	 */
	private FailureDetailsBinding(@NonNull RelativeLayout rootView,
		@NonNull LinearLayout details, @NonNull LinearLayout emptyView,
		@NonNull RelativeLayout failureDetails, @NonNull ScrollView failureScroll,
		@NonNull View lineView, @NonNull LinearLayout mainLayout,
		@NonNull AppCompatTextView monName, @NonNull AppCompatTextView noItems,
		@NonNull ImageView statusIconForUpdetails,
		@NonNull AppCompatTextView typeOfMonitors) {
		this.rootView = rootView;
		this.details = details;
		this.emptyView = emptyView;
		this.failureDetails = failureDetails;
		this.failureScroll = failureScroll;
		this.lineView = lineView;
		this.mainLayout = mainLayout;
		this.monName = monName;
		this.noItems = noItems;
		this.statusIconForUpdetails = statusIconForUpdetails;
		this.typeOfMonitors = typeOfMonitors;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates without a parent and without attaching.
	 */
	@NonNull
	public static FailureDetailsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passing attachToParent true with a null parent fails at addView with a NullPointerException.
	 */
	@NonNull
	public static FailureDetailsBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater's attach flag is always false, so the returned view is the RelativeLayout
		// root that bind casts.
		View root = inflater.inflate(R.layout.failure_details, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FailureDetailsBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// Lookups run in declaration order from details to type_of_monitors; a missing one breaks
		// out with id still set, so if mainLayout is absent the message names mainLayout even when
		// later views are also absent.
		missingId: {
			id = R.id.details;
			LinearLayout details = ViewBindings.findChildViewById(rootView, id);
			if (details == null) {
				break missingId;
			}

			id = R.id.emptyView;
			LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
			if (emptyView == null) {
				break missingId;
			}

			// Assigned from the root by cast, so it is never missing and id is not changed; a root
			// that is not a RelativeLayout throws ClassCastException here, after details and
			// emptyView have already been checked.
			RelativeLayout failureDetails = (RelativeLayout) rootView;

			id = R.id.failure_scroll;
			ScrollView failureScroll = ViewBindings.findChildViewById(rootView, id);
			if (failureScroll == null) {
				break missingId;
			}

			id = R.id.lineView;
			View lineView = ViewBindings.findChildViewById(rootView, id);
			if (lineView == null) {
				break missingId;
			}

			id = R.id.mainLayout;
			LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainLayout == null) {
				break missingId;
			}

			id = R.id.mon_name;
			AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
			if (monName == null) {
				break missingId;
			}

			id = R.id.no_items;
			AppCompatTextView noItems = ViewBindings.findChildViewById(rootView, id);
			if (noItems == null) {
				break missingId;
			}

			id = R.id.status_icon_for_updetails;
			ImageView statusIconForUpdetails = ViewBindings.findChildViewById(rootView, id);
			if (statusIconForUpdetails == null) {
				break missingId;
			}

			id = R.id.type_of_monitors;
			AppCompatTextView typeOfMonitors = ViewBindings.findChildViewById(rootView, id);
			if (typeOfMonitors == null) {
				break missingId;
			}

			// This second cast of the same root only fills the rootView parameter and cannot fail
			// once the earlier cast has succeeded.
			return new FailureDetailsBinding((RelativeLayout) rootView, details, emptyView,
				failureDetails, failureScroll, lineView, mainLayout, monName, noItems,
				statusIconForUpdetails, typeOfMonitors);
		}
		// Reached only after a break; getResourceName converts the stored numeric id into a
		// readable resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
