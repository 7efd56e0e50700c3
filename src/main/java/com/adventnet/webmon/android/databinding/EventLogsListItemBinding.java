/*
 * Binds the event_logs_list_item layout, a LinearLayout holding four text views, to typed fields.
 * The inflate overloads build the view tree and hand its root to bind. bind resolves
 * error_header_info, event_code, messageInfo and source_info in that order and builds the binding
 * only when each is found. The first missing one stops bind with a NullPointerException naming its
 * resource id.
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

public final class EventLogsListItemBinding implements ViewBinding {

	@NonNull private final LinearLayout rootView;

	@NonNull public final AppCompatTextView errorHeaderInfo;

	@NonNull public final AppCompatTextView eventCode;

	@NonNull public final AppCompatTextView messageInfo;

	@NonNull public final AppCompatTextView sourceInfo;

	/**
	 * Private, so every instance comes from bind with all four text views already resolved.
	 */
	private EventLogsListItemBinding(@NonNull LinearLayout rootView,
		@NonNull AppCompatTextView errorHeaderInfo, @NonNull AppCompatTextView eventCode,
		@NonNull AppCompatTextView messageInfo, @NonNull AppCompatTextView sourceInfo) {
		this.rootView = rootView;
		this.errorHeaderInfo = errorHeaderInfo;
		this.eventCode = eventCode;
		this.messageInfo = messageInfo;
		this.sourceInfo = sourceInfo;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static EventLogsListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent only supplies layout params unless attachToParent is true; in that case it must be
	 * non-null, and it receives the root through addView.
	 */
	@NonNull
	public static EventLogsListItemBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is told not to attach, so it returns the item's own LinearLayout root for
		// bind.
		View root = inflater.inflate(R.layout.event_logs_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EventLogsListItemBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// Each step sets id before searching, so on a break id names the view that was not found,
		// for example event_code when only that one is absent.
		missingId: {
			id = R.id.error_header_info;
			AppCompatTextView errorHeaderInfo = ViewBindings.findChildViewById(rootView, id);
			if (errorHeaderInfo == null) {
				break missingId;
			}

			id = R.id.event_code;
			AppCompatTextView eventCode = ViewBindings.findChildViewById(rootView, id);
			if (eventCode == null) {
				break missingId;
			}

			id = R.id.messageInfo;
			AppCompatTextView messageInfo = ViewBindings.findChildViewById(rootView, id);
			if (messageInfo == null) {
				break missingId;
			}

			id = R.id.source_info;
			AppCompatTextView sourceInfo = ViewBindings.findChildViewById(rootView, id);
			if (sourceInfo == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if rootView is not a LinearLayout.
			return new EventLogsListItemBinding((LinearLayout) rootView, errorHeaderInfo, eventCode,
				messageInfo, sourceInfo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
