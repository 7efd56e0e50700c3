/*
 * Binds the drawer_base_layout layout, whose root is a DrawerLayout, to typed references for the
 * account text, the content frame, the logo images, the drawer container and an
 * AnimatedExpandableListView. inflate builds the tree from resources and passes the root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only after all are found.
 * The drawerLayout field is not looked up: it is the root itself, so it and getRoot() return the
 * same object. Any missing child ends bind with a NullPointerException naming that child's
 * resource id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class DrawerBaseLayoutBinding implements ViewBinding {

	/**
	 * Same object as drawerLayout; both are set from the one rootView passed to bind.
	 */
	@NonNull private final DrawerLayout rootView;

	@NonNull public final AppCompatTextView accountName;

	@NonNull public final FrameLayout contentFrame;

	@NonNull public final ImageView dashboardLogoIcon;

	@NonNull public final LinearLayout drawerChild;

	@NonNull public final DrawerLayout drawerLayout;

	@NonNull public final CircularImageView drawerLogoIcon;

	@NonNull public final LinearLayout drawerLogoIcon1;

	/**
	 * A custom list class from this app's views package; the id lookup is cast to that class
	 * inside bind.
	 */
	@NonNull public final AnimatedExpandableListView leftDrawer;

	@NonNull public final View v1;

	/**
	 * Private; callers get instances only through bind, after each argument has been null-checked.
	 */
	private DrawerBaseLayoutBinding(@NonNull DrawerLayout rootView,
		@NonNull AppCompatTextView accountName, @NonNull FrameLayout contentFrame,
		@NonNull ImageView dashboardLogoIcon, @NonNull LinearLayout drawerChild,
		@NonNull DrawerLayout drawerLayout, @NonNull CircularImageView drawerLogoIcon,
		@NonNull LinearLayout drawerLogoIcon1,
		@NonNull AnimatedExpandableListView leftDrawer, @NonNull View v1) {
		this.rootView = rootView;
		this.accountName = accountName;
		this.contentFrame = contentFrame;
		this.dashboardLogoIcon = dashboardLogoIcon;
		this.drawerChild = drawerChild;
		this.drawerLayout = drawerLayout;
		this.drawerLogoIcon = drawerLogoIcon;
		this.drawerLogoIcon1 = drawerLogoIcon1;
		this.leftDrawer = leftDrawer;
		this.v1 = v1;
	}

	@Override
	@NonNull
	public DrawerLayout getRoot() {
		return rootView;
	}

	/**
	 * Shorthand for inflating with no parent and without attaching.
	 */
	@NonNull
	public static DrawerBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * When attachToParent is true, parent must be non-null, because addView is called on it
	 * directly.
	 */
	@NonNull
	public static DrawerBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches here, which keeps its return value the DrawerLayout root
		// that bind expects.
		View root = inflater.inflate(R.layout.drawer_base_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DrawerBaseLayoutBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its resource name.
		int id;
		// id always holds the most recent id tried, so after a break it names the missing view;
		// for example, if left_drawer is absent, account_name through drawer_logo_icon1 succeed
		// and the message names left_drawer.
		missingId: {
			id = R.id.account_name;
			AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
			if (accountName == null) {
				break missingId;
			}

			id = R.id.content_frame;
			FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
			if (contentFrame == null) {
				break missingId;
			}

			id = R.id.dashboard_logo_icon;
			ImageView dashboardLogoIcon = ViewBindings.findChildViewById(rootView, id);
			if (dashboardLogoIcon == null) {
				break missingId;
			}

			id = R.id.drawer_child;
			LinearLayout drawerChild = ViewBindings.findChildViewById(rootView, id);
			if (drawerChild == null) {
				break missingId;
			}

			// The root needs no lookup and cannot be missing, so id is not updated here; a root
			// that is not a DrawerLayout throws ClassCastException at this cast instead.
			DrawerLayout drawerLayout = (DrawerLayout) rootView;

			id = R.id.drawer_logo_icon;
			CircularImageView drawerLogoIcon = ViewBindings.findChildViewById(rootView, id);
			if (drawerLogoIcon == null) {
				break missingId;
			}

			id = R.id.drawer_logo_icon1;
			LinearLayout drawerLogoIcon1 = ViewBindings.findChildViewById(rootView, id);
			if (drawerLogoIcon1 == null) {
				break missingId;
			}

			id = R.id.left_drawer;
			AnimatedExpandableListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
			if (leftDrawer == null) {
				break missingId;
			}

			id = R.id.v1;
			View v1 = ViewBindings.findChildViewById(rootView, id);
			if (v1 == null) {
				break missingId;
			}

			return new DrawerBaseLayoutBinding((DrawerLayout) rootView, accountName, contentFrame,
				dashboardLogoIcon, drawerChild, drawerLayout, drawerLogoIcon, drawerLogoIcon1,
				leftDrawer, v1);
		}
		// Reachable only by breaking out of the block above, since the block otherwise ends in a
		// return.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
