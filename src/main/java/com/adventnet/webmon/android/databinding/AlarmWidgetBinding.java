/*
 * Binds the alarm widget layout to typed, non-null references for its child views: several
 * LinearLayouts, images, texts, a FrameLayout and a GridView. inflate builds the layout without
 * attaching it, may add it to a parent, and passes the root to bind. bind looks up each child by
 * id in order and throws a NullPointerException naming the first id it cannot find. The widget
 * field is the root itself rather than a looked-up child.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AlarmWidgetBinding implements ViewBinding {
  /**
   * Same object as widget; it is kept separately so getRoot has a LinearLayout to return.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buUserLayout;

  @NonNull
  public final LinearLayout emptyAlarms;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout noAccess;

  @NonNull
  public final ImageView noImages;

  @NonNull
  public final ImageView noInternetImg;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final FrameLayout refreshing;

  @NonNull
  public final TextView textView;

  /**
   * Not found by id. bind assigns the root view itself, so widget and getRoot always refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout widget;

  /**
   * Bound as a GridView, so the element with id widget_listView must be a GridView or a subclass;
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final GridView widgetListView;

  @NonNull
  public final LinearLayout widgetToolbar;

  /**
   * Private; only bind constructs it. There are seven LinearLayout, four ImageView and three
   * TextView parameters, so an argument reordered in bind still compiles but binds the wrong view.
   */
  private AlarmWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buUserLayout,
      @NonNull LinearLayout emptyAlarms, @NonNull ImageView icon, @NonNull LinearLayout noAccess,
      @NonNull ImageView noImages, @NonNull ImageView noInternetImg,
      @NonNull LinearLayout noInternetLayout, @NonNull TextView noInternetText,
      @NonNull TextView noItems, @NonNull ImageView refresh, @NonNull FrameLayout refreshing,
      @NonNull TextView textView, @NonNull LinearLayout widget, @NonNull GridView widgetListView,
      @NonNull LinearLayout widgetToolbar) {
    this.rootView = rootView;
    this.buUserLayout = buUserLayout;
    this.emptyAlarms = emptyAlarms;
    this.icon = icon;
    this.noAccess = noAccess;
    this.noImages = noImages;
    this.noInternetImg = noInternetImg;
    this.noInternetLayout = noInternetLayout;
    this.noInternetText = noInternetText;
    this.noItems = noItems;
    this.refresh = refresh;
    this.refreshing = refreshing;
    this.textView = textView;
    this.widget = widget;
    this.widgetListView = widgetListView;
    this.widgetToolbar = widgetToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so inflate returns this layout's root for bind. The parent, if
    // any, only supplies LayoutParams, and a null parent with attachToParent set to true throws at
    // addView.
    View root = inflater.inflate(R.layout.alarm_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if no_items is absent, nine lookups run and the ninth returns null, so the
   * exception names no_items. Views later in the order are never looked up.
   */
  @NonNull
  public static AlarmWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.buUserLayout;
      LinearLayout buUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (buUserLayout == null) {
        break missingId;
      }

      id = R.id.empty_alarms;
      LinearLayout emptyAlarms = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlarms == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_access;
      LinearLayout noAccess = ViewBindings.findChildViewById(rootView, id);
      if (noAccess == null) {
        break missingId;
      }

      id = R.id.no_images;
      ImageView noImages = ViewBindings.findChildViewById(rootView, id);
      if (noImages == null) {
        break missingId;
      }

      id = R.id.no_internet_img;
      ImageView noInternetImg = ViewBindings.findChildViewById(rootView, id);
      if (noInternetImg == null) {
        break missingId;
      }

      id = R.id.no_internet_layout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      TextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.no_items;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refreshing;
      FrameLayout refreshing = ViewBindings.findChildViewById(rootView, id);
      if (refreshing == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only descendants and could
      // never return the root by its own id. This cast runs before the last two lookups, so a root
      // that is not a LinearLayout throws ClassCastException even if widget_listView is also
      // missing.
      LinearLayout widget = (LinearLayout) rootView;

      id = R.id.widget_listView;
      GridView widgetListView = ViewBindings.findChildViewById(rootView, id);
      if (widgetListView == null) {
        break missingId;
      }

      id = R.id.widget_toolbar;
      LinearLayout widgetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetToolbar == null) {
        break missingId;
      }

      return new AlarmWidgetBinding((LinearLayout) rootView, buUserLayout, emptyAlarms, icon,
          noAccess, noImages, noInternetImg, noInternetLayout, noInternetText, noItems, refresh,
          refreshing, textView, widget, widgetListView, widgetToolbar);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
