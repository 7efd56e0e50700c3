/*
 * Binds the outages pager layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds the divider, pager and tab strip by ID
 * and returns them with the root in one holder of final fields. bind can also be called on a tree
 * that is already inflated, and a missing child makes it throw an exception naming that ID.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.astuetz.PagerSlidingTabStrip;

public final class LayoutOutagesPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout outagesPage;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  private LayoutOutagesPagerBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
      @NonNull RelativeLayout outagesPage, @NonNull ViewPager pager,
      @NonNull PagerSlidingTabStrip tabs) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.outagesPage = outagesPage;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOutagesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOutagesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because the inflater returns the parent instead of the layout root
    // when it attaches, and bind needs the root; addView below does the attaching, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_outages_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOutagesPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // A break leaves this block with id still holding the failed lookup, so the code after it
    // reports the first missing view in lookup order, for example pager when both pager and tabs
    // are absent.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The root itself is outagesPage, so no search is made; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the exception below.
      RelativeLayout outagesPage = (RelativeLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new LayoutOutagesPagerBinding((RelativeLayout) rootView, lineView, outagesPage, pager,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
