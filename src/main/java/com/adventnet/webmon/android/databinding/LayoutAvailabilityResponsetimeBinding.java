/*
 * Declares the data-binding view holder for the availability and response-time layout, with one
 * final reference for each id'd element of that layout, among them a header, value texts for DNS,
 * connection, SSL, first byte and download, and an expand icon. The class is abstract: the static
 * inflate and bind methods go through ViewDataBinding, which builds the concrete binding
 * registered for the layout id and returns it here. The constructor only stores the views its
 * subclass looked up, so each field is set once.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;

public abstract class LayoutAvailabilityResponsetimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout availVerticalBar;

  @NonNull
  public final LinearLayout connectionActual;

  @NonNull
  public final AppCompatTextView connectionValue;

  @NonNull
  public final LinearLayout dnsActual;

  @NonNull
  public final AppCompatTextView dnsValue;

  @NonNull
  public final LinearLayout downloadActual;

  @NonNull
  public final AppCompatTextView downloadValue;

  @NonNull
  public final LinearLayout expandView;

  @NonNull
  public final LinearLayout firstByteActual;

  @NonNull
  public final AppCompatTextView firstByteValue;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView locationName;

  @NonNull
  public final ImageView rcaExpandIcon;

  @NonNull
  public final AppCompatTextView responseTimeTV;

  @NonNull
  public final LinearLayout sslActual;

  @NonNull
  public final AppCompatTextView sslValue;

  @NonNull
  public final ConstraintLayout view;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view parameters
   * after it come in alphabetical order of field name, not in layout order, so a subclass must
   * pass its views in exactly this order.
   */
  protected LayoutAvailabilityResponsetimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout availVerticalBar, LinearLayout connectionActual,
      AppCompatTextView connectionValue, LinearLayout dnsActual, AppCompatTextView dnsValue,
      LinearLayout downloadActual, AppCompatTextView downloadValue, LinearLayout expandView,
      LinearLayout firstByteActual, AppCompatTextView firstByteValue, LinearLayout header,
      View lineView, AppCompatTextView locationName, ImageView rcaExpandIcon,
      AppCompatTextView responseTimeTV, LinearLayout sslActual, AppCompatTextView sslValue,
      ConstraintLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availVerticalBar = availVerticalBar;
    this.connectionActual = connectionActual;
    this.connectionValue = connectionValue;
    this.dnsActual = dnsActual;
    this.dnsValue = dnsValue;
    this.downloadActual = downloadActual;
    this.downloadValue = downloadValue;
    this.expandView = expandView;
    this.firstByteActual = firstByteActual;
    this.firstByteValue = firstByteValue;
    this.header = header;
    this.lineView = lineView;
    this.locationName = locationName;
    this.rcaExpandIcon = rcaExpandIcon;
    this.responseTimeTV = responseTimeTV;
    this.sslActual = sslActual;
    this.sslValue = sslValue;
    this.view = view;
  }

  @NonNull
  public static LayoutAvailabilityResponsetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAvailabilityResponsetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding that the data-binding framework creates for that layout id.
    return ViewDataBinding.<LayoutAvailabilityResponsetimeBinding>inflateInternal(inflater, R.layout.layout_availability_responsetime, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAvailabilityResponsetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAvailabilityResponsetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAvailabilityResponsetimeBinding>inflateInternal(inflater, R.layout.layout_availability_responsetime, null, false, component);
  }

  /**
   * Unlike the inflate methods, the result here is not marked non-null.
   */
  public static LayoutAvailabilityResponsetimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAvailabilityResponsetimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id on a view already inflated; the cast
    // relies on the binding registered for that id being a subclass of this type.
    return (LayoutAvailabilityResponsetimeBinding)bind(component, view, R.layout.layout_availability_responsetime);
  }
}
