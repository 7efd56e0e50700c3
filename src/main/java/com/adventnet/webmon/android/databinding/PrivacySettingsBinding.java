/*
 * Declares the typed fields for the privacy-settings screen on top of the data-binding base class:
 * an included toolbar binding and an analytics widget. Every inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.privacy_settings. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;
import com.zoho.apptics.ui.AppticsWidget;

public abstract class PrivacySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbarr;

  @NonNull
  public final AppticsWidget zanalyticsWidget;

  protected PrivacySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarr, AppticsWidget zanalyticsWidget) {
    // _localFieldCount is the number of observable local fields the base class tracks for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarr = toolbarr;
    this.zanalyticsWidget = zanalyticsWidget;
  }

  @NonNull
  public static PrivacySettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacySettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding for the inflated view.
    return ViewDataBinding.<PrivacySettingsBinding>inflateInternal(inflater, R.layout.privacy_settings, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacySettingsBinding inflate(LayoutInflater inflater) {
    // With no parent, this delegates to the overload that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacySettingsBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates detached: root is null and attachToRoot is false.
    return ViewDataBinding.<PrivacySettingsBinding>inflateInternal(inflater, R.layout.privacy_settings, null, false, component);
  }

  public static PrivacySettingsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacySettingsBinding bind(View view, Object component) {
    // The base bind returns the binding for view against this layout id, and the result is cast to
    // this type.
    return (PrivacySettingsBinding)bind(component, view, R.layout.privacy_settings);
  }
}
