/*
 * Contract with one method that accepts an AssignTechnicianActivity and returns nothing.
 */
package com.adventnet.webmon.android.ui.tracking;

public interface AssignTechnicianActivity_GeneratedInjector {
  void injectAssignTechnicianActivity(AssignTechnicianActivity assignTechnicianActivity);
}
