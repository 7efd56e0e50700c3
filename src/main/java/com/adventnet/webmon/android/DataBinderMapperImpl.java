/*
 * Maps layout resource ids and root-view tags to the data-binding classes for eight layouts. A
 * static table turns each R.layout id into a local number from 1 to 8. getDataBinder looks up that
 * number, checks the root view's tag against the exact string "layout/<name>_0" and builds the
 * matching binding, throwing if the tag differs. getLayoutId does the reverse lookup from tag to
 * R.layout id, and convertBrIdToString maps binding-variable ids to names. collectDependencies
 * returns one further mapper, from the data-binding base adapters library. The static initializers
 * fill all the tables when the class loads, so they are ready before any of these methods run.
 */
package com.adventnet.webmon.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.databinding.ActivityAlarmSettingsBindingImpl;
import com.adventnet.webmon.android.databinding.ActivityAnomalyDetailsBindingImpl;
import com.adventnet.webmon.android.databinding.AnomalyDashboardBindingImpl;
import com.adventnet.webmon.android.databinding.LayoutApmDetailsBindingImpl;
import com.adventnet.webmon.android.databinding.LayoutAvailabilityResponsetimeBindingImpl;
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBindingImpl;
import com.adventnet.webmon.android.databinding.LegendViewLayoutBindingImpl;
import com.adventnet.webmon.android.databinding.PrivacySettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and 0
   * must keep meaning "not one of these layouts".
   */
  private static final int LAYOUT_LAYOUTCHARTATTRIBUTEVALUEVIEW = 1;

  private static final int LAYOUT_ACTIVITYALARMSETTINGS = 2;

  private static final int LAYOUT_ACTIVITYANOMALYDETAILS = 3;

  private static final int LAYOUT_ANOMALYDASHBOARD = 4;

  private static final int LAYOUT_LAYOUTAPMDETAILS = 5;

  private static final int LAYOUT_LAYOUTAVAILABILITYRESPONSETIME = 6;

  private static final int LAYOUT_LEGENDVIEWLAYOUT = 7;

  private static final int LAYOUT_PRIVACYSETTINGS = 8;

  /**
   * Keys are R.layout ids and values are the local numbers 1 to 8. The capacity of 8 matches the
   * eight entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // The literal 1 must stay equal to LAYOUT_LAYOUTCHARTATTRIBUTEVALUEVIEW, or the switch below
    // would never reach that case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_attribute_value_view, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_settings, LAYOUT_ACTIVITYALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anomaly_details, LAYOUT_ACTIVITYANOMALYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anomaly_dashboard, LAYOUT_ANOMALYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_apm_details, LAYOUT_LAYOUTAPMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_availability_responsetime, LAYOUT_LAYOUTAVAILABILITYRESPONSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legend_view_layout, LAYOUT_LEGENDVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_settings, LAYOUT_PRIVACYSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table, such as a layout from another module, gives 0. It fails the >
    // 0 test and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before any tag string is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "layout/<name>_0" tag. A known layout id with any other tag
      // throws IllegalArgumentException naming the received tag instead of returning null. For
      // example, R.layout.anomaly_dashboard maps to 4 and needs the tag
      // "layout/anomaly_dashboard_0".
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTCHARTATTRIBUTEVALUEVIEW: {
          if ("layout/layout_chart_attribute_value_view_0".equals(tag)) {
            return new LayoutChartAttributeValueViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chart_attribute_value_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALARMSETTINGS: {
          if ("layout/activity_alarm_settings_0".equals(tag)) {
            return new ActivityAlarmSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANOMALYDETAILS: {
          if ("layout/activity_anomaly_details_0".equals(tag)) {
            return new ActivityAnomalyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anomaly_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ANOMALYDASHBOARD: {
          if ("layout/anomaly_dashboard_0".equals(tag)) {
            return new AnomalyDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anomaly_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPMDETAILS: {
          if ("layout/layout_apm_details_0".equals(tag)) {
            return new LayoutApmDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_apm_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAVAILABILITYRESPONSETIME: {
          if ("layout/layout_availability_responsetime_0".equals(tag)) {
            return new LayoutAvailabilityResponsetimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_availability_responsetime is invalid. Received: " + tag);
        }
        case  LAYOUT_LEGENDVIEWLAYOUT: {
          // The legend binding takes its roots as an array; a single root is an array of one.
          if ("layout/legend_view_layout_0".equals(tag)) {
            return new LegendViewLayoutBindingImpl(component, new View[] {view});
          }
          throw new IllegalArgumentException("The tag for legend_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYSETTINGS: {
          if ("layout/privacy_settings_0".equals(tag)) {
            return new PrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other roots pass to the binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Other known layouts have no case here. For example, R.layout.privacy_settings maps to 8,
      // passes the null-tag check, finds no case and returns null. A known layout whose first root
      // has no tag still throws above.
      switch(localizedLayoutId) {
        case  LAYOUT_LEGENDVIEWLAYOUT: {
          if ("layout/legend_view_layout_0".equals(tag)) {
            return new LegendViewLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for legend_view_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP's source ids: "layout/anomaly_dashboard_0"
    // gives R.layout.anomaly_dashboard. The null check keeps a missing key from failing when the
    // Integer is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is written with its full name because it has the same simple name as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table has a single entry: id 0 maps to "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys must match, character for character, the tag strings that getDataBinder compares.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/layout_chart_attribute_value_view_0", R.layout.layout_chart_attribute_value_view);
      sKeys.put("layout/activity_alarm_settings_0", R.layout.activity_alarm_settings);
      sKeys.put("layout/activity_anomaly_details_0", R.layout.activity_anomaly_details);
      sKeys.put("layout/anomaly_dashboard_0", R.layout.anomaly_dashboard);
      sKeys.put("layout/layout_apm_details_0", R.layout.layout_apm_details);
      sKeys.put("layout/layout_availability_responsetime_0", R.layout.layout_availability_responsetime);
      sKeys.put("layout/legend_view_layout_0", R.layout.legend_view_layout);
      sKeys.put("layout/privacy_settings_0", R.layout.privacy_settings);
    }
  }
}
