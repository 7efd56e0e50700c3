package com.adventnet.webmon.android;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Maps the binding layout to internal index 1; another binding layout needs its own entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_attribute_value_view, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Chains the base adapters mapper so its bindings resolve through this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
