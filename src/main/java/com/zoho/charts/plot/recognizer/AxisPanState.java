/*
 * Mutable holder for one axis pan: X and Y distances, a magnitude, the y-axis dependency side, and
 * two flags. Scroll-pan starts false and translating axis compounds starts true, so a fresh state
 * translates compounds.
 */
package com.zoho.charts.plot.recognizer;

import com.zoho.charts.plot.components.YAxis;

public class AxisPanState {
  public float distanceX, distanceY;

  public float magnitude;
  public YAxis.AxisDependency dependency;
  private boolean isAxisScrollPan=false;
  private boolean shouldTranslateAxisCompounds = true;
  public boolean isAxisScrollPan(){
    return isAxisScrollPan;
  }
  public void setAxisScrollPan(boolean isAxisScrollPan){
    this.isAxisScrollPan= isAxisScrollPan;
  }
  public boolean shouldTranslateAxisCompounds() {
    return shouldTranslateAxisCompounds;
  }

  public void setShouldTranslateAxisCompounds(boolean shouldTranslateAxisCompounds) {
    this.shouldTranslateAxisCompounds = shouldTranslateAxisCompounds;
  }
}
