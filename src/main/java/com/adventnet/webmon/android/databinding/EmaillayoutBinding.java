/*
 * Binds the emaillayout layout to typed fields: a RelativeLayout root with an editable content
 * field, a mail id text view, a progress bar and an included toolbar. bind resolves each child by
 * id. The included toolbar is found as a plain View and then bound through ToolbarBinding.bind, so
 * its own children are resolved by that class. The emailLayout field is the root itself. A missing
 * child ends bind with a NullPointerException naming its resource id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class EmaillayoutBinding implements ViewBinding {

	@NonNull private final RelativeLayout rootView;

	@NonNull public final AppCompatEditText content;

	@NonNull public final RelativeLayout emailLayout;

	/**
	 * Holds a nested binding for the included toolbar rather than a view, so the toolbar's
	 * children are reached through ToolbarBinding's fields.
	 */
	@NonNull public final ToolbarBinding includeToolbar;

	@NonNull public final AppCompatTextView mailId;

	@NonNull public final ProgressBar progressBar;

	private EmaillayoutBinding(@NonNull RelativeLayout rootView,
		@NonNull AppCompatEditText content,
		@NonNull RelativeLayout emailLayout,
		@NonNull ToolbarBinding includeToolbar,
		@NonNull AppCompatTextView mailId,
		@NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.content = content;
		this.emailLayout = emailLayout;
		this.includeToolbar = includeToolbar;
		this.mailId = mailId;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static EmaillayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EmaillayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater does not attach; when attachToParent is true, parent must be non-null for
		// addView.
		View root = inflater.inflate(R.layout.emaillayout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EmaillayoutBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		missingId: {
			id = R.id.content;
			AppCompatEditText content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			// Taken from the root by cast, not by id lookup, so id keeps its previous value and
			// this step can fail only with ClassCastException.
			RelativeLayout emailLayout = (RelativeLayout) rootView;

			id = R.id.includeToolbar;
			View includeToolbar = ViewBindings.findChildViewById(rootView, id);
			if (includeToolbar == null) {
				break missingId;
			}
			// Runs before mailId and progressBar are looked up, so the included toolbar is bound
			// first, while id still names includeToolbar.
			ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

			id = R.id.mailId;
			AppCompatTextView mailId = ViewBindings.findChildViewById(rootView, id);
			if (mailId == null) {
				break missingId;
			}

			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			return new EmaillayoutBinding((RelativeLayout) rootView, content, emailLayout,
				binding_includeToolbar, mailId, progressBar);
		}
		// Reached only via a break; the message carries the full resource name of the first
		// missing id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
