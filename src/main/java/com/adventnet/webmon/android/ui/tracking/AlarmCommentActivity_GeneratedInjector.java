/*
 * Contract with one method that accepts an AlarmCommentActivity and returns nothing.
 */
package com.adventnet.webmon.android.ui.tracking;

public interface AlarmCommentActivity_GeneratedInjector {
  void injectAlarmCommentActivity(AlarmCommentActivity alarmCommentActivity);
}
