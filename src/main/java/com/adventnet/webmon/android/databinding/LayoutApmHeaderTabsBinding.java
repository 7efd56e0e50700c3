/*
 * Holds the root LinearLayout of layout_apm_header_tabs and its six tab views, each looked up once
 * by id. inflate creates the tree and hands it to bind, which looks up every child and either
 * builds the holder or throws, naming the first view it could not find. Nothing observes or
 * rebinds these views after construction.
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

public final class LayoutApmHeaderTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView databaseTab;

  @NonNull
  public final AppCompatTextView errorsTab;

  @NonNull
  public final AppCompatTextView exceptionTab;

  @NonNull
  public final AppCompatTextView instancesTab;

  @NonNull
  public final LinearLayout instancesTabLayout;

  @NonNull
  public final AppCompatTextView tracesTab;

  @NonNull
  public final AppCompatTextView transactionTab;

  private LayoutApmHeaderTabsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView databaseTab, @NonNull AppCompatTextView errorsTab,
      @NonNull AppCompatTextView exceptionTab, @NonNull AppCompatTextView instancesTab,
      @NonNull LinearLayout instancesTabLayout, @NonNull AppCompatTextView tracesTab,
      @NonNull AppCompatTextView transactionTab) {
    this.rootView = rootView;
    this.databaseTab = databaseTab;
    this.errorsTab = errorsTab;
    this.exceptionTab = exceptionTab;
    this.instancesTab = instancesTab;
    this.instancesTabLayout = instancesTabLayout;
    this.tracesTab = tracesTab;
    this.transactionTab = transactionTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApmHeaderTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApmHeaderTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false still gives the root layout parameters from
    // parent; attaching is a separate step. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_apm_header_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApmHeaderTabsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. Lookups run in a
    // fixed order, so only the first missing view is reported: if both errorsTab and tracesTab are
    // absent, the message names errorsTab.
    missingId: {
      id = R.id.databaseTab;
      AppCompatTextView databaseTab = ViewBindings.findChildViewById(rootView, id);
      if (databaseTab == null) {
        break missingId;
      }

      id = R.id.errorsTab;
      AppCompatTextView errorsTab = ViewBindings.findChildViewById(rootView, id);
      if (errorsTab == null) {
        break missingId;
      }

      id = R.id.exceptionTab;
      AppCompatTextView exceptionTab = ViewBindings.findChildViewById(rootView, id);
      if (exceptionTab == null) {
        break missingId;
      }

      id = R.id.instancesTab;
      AppCompatTextView instancesTab = ViewBindings.findChildViewById(rootView, id);
      if (instancesTab == null) {
        break missingId;
      }

      id = R.id.instancesTabLayout;
      LinearLayout instancesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (instancesTabLayout == null) {
        break missingId;
      }

      id = R.id.tracesTab;
      AppCompatTextView tracesTab = ViewBindings.findChildViewById(rootView, id);
      if (tracesTab == null) {
        break missingId;
      }

      id = R.id.transactionTab;
      AppCompatTextView transactionTab = ViewBindings.findChildViewById(rootView, id);
      if (transactionTab == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes rootView is a LinearLayout
      // and throws ClassCastException otherwise.
      return new LayoutApmHeaderTabsBinding((LinearLayout) rootView, databaseTab, errorsTab,
          exceptionTab, instancesTab, instancesTabLayout, tracesTab, transactionTab);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is put into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
