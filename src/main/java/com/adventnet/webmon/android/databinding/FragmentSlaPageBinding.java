/*
 * Gives typed access to the views of the SLA page layout. Both inflate overloads build the tree
 * from R.layout.fragment_sla_page and pass the root to bind. bind resolves the floating action
 * button, the line view, the pager and the tab layout by id, in that order. The RelativeLayout
 * root is stored twice, as rootView and as monitorsPage. If any of the four ids is absent, bind
 * throws a NullPointerException naming the first absent one, so no partly filled instance is
 * returned.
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

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSlaPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton idAddmonitorFab;

  /**
   * Typed only as View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout monitorsPage;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentSlaPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton idAddmonitorFab, @NonNull View lineView,
      @NonNull RelativeLayout monitorsPage, @NonNull CustomViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.idAddmonitorFab = idAddmonitorFab;
    this.lineView = lineView;
    this.monitorsPage = monitorsPage;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlaPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlaPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sla_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlaPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.id_addmonitor_fab;
      // The generic lookup casts to the declared type on assignment. A view of another class under
      // this id throws ClassCastException rather than breaking out.
      FloatingActionButton idAddmonitorFab = ViewBindings.findChildViewById(rootView, id);
      if (idAddmonitorFab == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      RelativeLayout monitorsPage = (RelativeLayout) rootView;

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentSlaPageBinding((RelativeLayout) rootView, idAddmonitorFab, lineView,
          monitorsPage, pager, tabLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
