/*
 * Binds the empty_view layout to typed fields: a LinearLayout root with a clear-filter button, an
 * image and a text view. bind looks up the three children by id in order and builds the binding
 * only when all of them exist. Otherwise it throws a NullPointerException with the resource name
 * of the first missing id. emptyView is the root cast to LinearLayout, not a looked-up child.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class EmptyViewBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final AppCompatButton alarmsClearFilterButton;

	/**
	 * Refers to the same LinearLayout that getRoot returns.
	 */
	@NonNull public final LinearLayout emptyView;

	@NonNull public final ImageView noImages;

	@NonNull public final AppCompatTextView noItems;

	private EmptyViewBinding(@NonNull LinearLayout rootView,
		@NonNull AppCompatButton alarmsClearFilterButton,
		@NonNull LinearLayout emptyView,
		@NonNull ImageView noImages,
		@NonNull AppCompatTextView noItems) {
		this.rootView = rootView;
		this.alarmsClearFilterButton = alarmsClearFilterButton;
		this.emptyView = emptyView;
		this.noImages = noImages;
		this.noItems = noItems;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates detached, with no parent to supply the root's layout params.
	 */
	@NonNull
	public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching is left to addView below, which requires parent to be non-null when
		// attachToParent is true.
		View root = inflater.inflate(R.layout.empty_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EmptyViewBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// If both no_images and no_items are missing, the break happens at no_images, so only that
		// id appears in the message.
		missingId: {
			id = R.id.alarmsClearFilterButton;
			AppCompatButton alarmsClearFilterButton = ViewBindings.findChildViewById(rootView, id);
			if (alarmsClearFilterButton == null) {
				break missingId;
			}

			// Cannot be missing; a root of another class throws ClassCastException here, before
			// the remaining ids are checked.
			LinearLayout emptyView = (LinearLayout) rootView;

			id = R.id.no_images;
			ImageView noImages = ViewBindings.findChildViewById(rootView, id);
			if (noImages == null) {
				break missingId;
			}

			id = R.id.no_items;
			AppCompatTextView noItems = ViewBindings.findChildViewById(rootView, id);
			if (noItems == null) {
				break missingId;
			}

			return new EmptyViewBinding((LinearLayout) rootView, alarmsClearFilterButton,
				emptyView, noImages, noItems);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
