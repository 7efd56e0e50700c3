/*
 * Maps a tab name to the Intent that opens an alarm entity from the widget. Each named branch
 * starts ZvolveOptionsSelectActivity with extras, keyed by Constants and NewRelicConstants, that
 * pick the screen and carry entity.id. Any other name opens ZvolveIncidentHostActivity with no
 * extras.
 */
package com.adventnet.webmon.android.widget

// Code of ResizableAlarmWidgetUI that belongs to another app (Zvolve screens, its Constants and
// NewRelicConstants) and that nothing here calls. Moved here unchanged; this file is left out of
// the build (see README).

    private fun assignTechnicianIntent(context: Context, entity: AlarmsWidgetEntity): Intent =
        when ("incidents") {
            "incidents" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                // Every named branch sets FROM_WIDGET to true, so the target screen can tell a
                // widget launch apart; the else branch does not.
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.INCIDENT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                // entity.id goes out twice, as WORK_ORDER_ID and as APISTRING, with
                // WIDGET_APISTRING set to true.
                putExtra(Constants.APISTRING, entity.id)
                putExtra(Constants.WIDGET_APISTRING, true)
                putExtra(Constants.IS_DETAILS, false)
            }

            "problemStack" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                // This branch opens the APM insight screen yet still sets the
                // INCIDENT_CATEGORY_SCREEN flag, and passes monitorType under a literal key.
                putExtra(Constants.SCREEN, Constants.APM_INSIGHT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra("monitorType", entity.monitorType)
                putExtra(NewRelicConstants.IS_LOG, false)
                putExtra(NewRelicConstants.IS_ISSUE_ID, false)
            }

            "alertsTab" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                // The war room branch sets no INCIDENT_CATEGORY_SCREEN flag.
                putExtra(Constants.SCREEN, Constants.ALERT_WAR_ROOM_SCREEN)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra(NewRelicConstants.IS_ISSUE_ID, false)
            }

            "Incidents" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                // A when on strings matches case-sensitively, so "Incidents" needs its own branch;
                // it carries the same extras as "incidents".
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.INCIDENT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra(Constants.APISTRING, entity.id)
                putExtra(Constants.WIDGET_APISTRING, true)
                putExtra(Constants.IS_DETAILS, false)
            }

            else -> Intent(context, ZvolveIncidentHostActivity::class.java)
        }


