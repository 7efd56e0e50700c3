/*
 * Declares the data-binding holder for a chart attribute row made of a check box, a text view and
 * a constraint root. Callers inflate or bind through the static methods, which ask ViewDataBinding
 * for the binding of this layout id and cast it here. The concrete subclass passes the views to
 * the constructor, which stores them in final fields.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;

public abstract class LayoutChartAttributeValueViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final ConstraintLayout view;

  /**
   * Views arrive in the field order checkBox, text, view; _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected LayoutChartAttributeValueViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, AppCompatTextView text,
      ConstraintLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.text = text;
    this.view = view;
  }

  @NonNull
  public static LayoutChartAttributeValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChartAttributeValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; a null root yields a detached view.
    return ViewDataBinding.<LayoutChartAttributeValueViewBinding>inflateInternal(inflater, R.layout.layout_chart_attribute_value_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChartAttributeValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutChartAttributeValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutChartAttributeValueViewBinding>inflateInternal(inflater, R.layout.layout_chart_attribute_value_view, null, false, component);
  }

  public static LayoutChartAttributeValueViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChartAttributeValueViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout; the result is not annotated non-null.
    return (LayoutChartAttributeValueViewBinding)bind(component, view, R.layout.layout_chart_attribute_value_view);
  }
}
