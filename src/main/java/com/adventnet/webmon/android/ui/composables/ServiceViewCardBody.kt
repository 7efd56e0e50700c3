/*
 * Draws the text of one service card: a bold display name, then a two-line summary of service
 * name, executable path and command line. Three label-value rows follow for associated process,
 * state and start mode. Labels come from string resources, and values are read straight from the
 * ServiceViewer fields with no extra formatting.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ServiceViewer

@Composable
internal fun ServiceViewCardBody(viewer: ServiceViewer) {
    Column(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 20.dp,
            end = 20.dp,
            bottom = 10.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Row holds a single Column, so its start and top settings only place that Column
        // inside the card.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each header line gets 5dp of bottom padding to set it apart from the line below.
                Text(
                    modifier = Modifier.padding(bottom = 5.dp),
                    text = "${viewer.DISPLAYNAME}",
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                )
                // Joins label:value pairs with " | " and puts no space after each colon, giving
                // the form label:SERVICENAME | label:EXEUTABLEPATH | label:COMMANDLINE. Text
                // beyond two lines is cut off, so a long executable path can hide the arguments.
                Text(
                    modifier = Modifier.padding(bottom = 5.dp),
                    text = stringResource(id = R.string.s247_task_manager_processes_filter_name) + ":" + viewer.SERVICENAME + " | " + stringResource(
                        id = R.string.s247_process_execution_path
                    ) + ":" + viewer.EXEUTABLEPATH + " | " + stringResource(id = R.string.s247_monitors_args) + ":" + viewer.COMMANDLINE,
                    fontSize = 12.sp,
                    lineHeight = 15.sp,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
            }
        }
        // The three rows keep a fixed order below the header. Each value goes through a string
        // template, so any field type is shown in its text form.
        KeyValueRow(
            key = stringResource(id = R.string.s247_monitor_detail_associated_process),
            value = "${viewer.PROCESSNAME}"
        )
        KeyValueRow(
            key = stringResource(id = R.string.s247_monitors_state),
            value = "${viewer.SERVICESTATE}"
        )
        KeyValueRow(
            key = stringResource(id = R.string.s247_monitors_start_mode),
            value = "${viewer.STARTUPTYPE}"
        )
    }
}
