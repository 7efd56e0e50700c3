/*
 * Renders a screen for choosing a time zone from the entries that timeZone(model.context) returns,
 * with a top bar that switches between a back/search bar and an inline search field. The
 * remembered flags showSearch and searchText are shared by the top bar and the list, so typing or
 * closing search recomposes the list. Tapping a row saves its name to the view model and to two
 * preference keys, then pops back. In demo mode the tap opens a dialog and nothing is saved. The
 * current choice is highlighted by comparing each row's name with utils.getTimeZoneNameValue().
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.timeZone

import java.util.ArrayList
import java.util.Locale

/**
 * Takes the nav controller used to leave the screen, the view model that receives the chosen zone
 * and the preference helper that stores it and reports demo mode. All state lives in remember
 * blocks inside this function, so it lasts across recompositions but is not restored after the
 * composable leaves composition.
 */
@Composable
fun TimeZoneComposable (controller: NavHostController, model: SettingsViewModel, utils: ZPreferenceUtils) {

    // The list is not wrapped in remember, so timeZone runs again on every recomposition of this
    // body, including each keystroke in the search field.
    val list = timeZone(model.context)
    // Set to true by the search icon and to false only by the back button in the search row. The
    // outer if/else in topBar switches on this flag.
    var showSearch = remember { mutableStateOf(false) }
    // Holds the search query. It is cleared when search closes, so a reopened search starts empty
    // and the list shows every entry.
    var searchText = remember { mutableStateOf("") }

    // Set to true only by a row click in demo mode. The dialog's dismiss and confirm actions both
    // just clear it.
    val showDemoBlockedDialog = remember { mutableStateOf(false) }
    if (showDemoBlockedDialog.value) {
        SimpleAlertDialogWithSingleAction(
            title          = stringResource(R.string.s24_demo_failure_title),
            description    = stringResource(R.string.s24_Demo_failure_content),
            onDismiss         = { showDemoBlockedDialog.value = false },
            onConfirm         = { showDemoBlockedDialog.value = false },
        )
    }

    // A new InstanceClass is built from the application context on each recomposition. Its
    // zGeneralUtils supplies the inset padding used by the top bar, the search row and the list
    // column.
    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)
    // The side insets are resolved against the current layout direction, because left and right
    // padding swap meaning under right-to-left layouts.
    val edgeInsets = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current


    Scaffold ( topBar = {

        if (!showSearch.value){
            // Bottom inset is forced to zero, so the bar pads only for the top and sides of the
            // window.
            TopAppBar(title = {},
                windowInsets = WindowInsets(
                    left = edgeInsets.calculateLeftPadding(layoutDirection),
                    top = edgeInsets.calculateTopPadding(),
                    right = edgeInsets.calculateRightPadding(layoutDirection),
                    bottom = 0.dp
                ),
                modifier = Modifier.fillMaxWidth(),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                ),
                navigationIcon = {
                    IconButton(onClick = {
                        controller.popBackStack()
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_settings_left_arrow),
                            contentDescription = "navigation icon",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }

                },
                actions = {
                    if (!showSearch.value) {
                        // Tapping search replaces the whole TopAppBar with the search row on the
                        // next recomposition.
                        IconButton(onClick = {
                            showSearch.value = true
                        }) {
                            Icon(
                                painter = painterResource(R.drawable.zm_search_new),
                                contentDescription = "search icon",
                                tint = MaterialTheme.colorScheme.onPrimary

                            )
                        }
                    }
                }
            )

        }else{
            // This FocusRequester exists only while the search branch is composed. Leaving search
            // discards it, and reopening search creates a new one whose LaunchedEffect runs again.
            // The effect runs after composition, once the requester is attached to the TextField
            // below.
            val focusRequester = remember { FocusRequester() }
            // Focus the search field as soon as it is shown
            LaunchedEffect(true) {
                focusRequester.requestFocus()
            }
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start, modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsTop())) {
                // Closing search also empties the query. Without that, a stale query would carry
                // into the next search and keep filtering the list when the search opens again.
                IconButton( modifier = Modifier.align(Alignment.CenterVertically), onClick = {
                    showSearch.value = false
                    searchText.value = ""
                }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings_left_arrow),
                        contentDescription = stringResource(R.string.Close),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = MaterialTheme.colorScheme.onPrimary

                    )
                }
                // The container and indicator colours are transparent, so the field shows the
                // row's secondaryContainer background without an underline. Every keystroke writes
                // searchText, which rebuilds filteredList in the content lambda.
                TextField(
                    modifier = Modifier.fillMaxWidth()
                        .focusRequester(focusRequester).background(MaterialTheme.colorScheme.secondaryContainer)
                        .align(Alignment.CenterVertically),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = colorResource(id = R.color.navigation_green),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    textStyle = TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
                    value = searchText.value,
                    onValueChange = { value ->
                        searchText.value = value
                    },
                    placeholder = {
                    },
                    trailingIcon = {
                        IconButton(modifier = Modifier.align(Alignment.CenterVertically), onClick = { searchText.value = "" }) {
                            // The enclosing button clears only the text and leaves search open.
                            // With empty text, the list falls back to the full set.
                            Icon(
                                painter = painterResource(R.drawable.ic_clear_search_box_new),
                                contentDescription = "call date picker",
                                tint = MaterialTheme.colorScheme.onPrimary

                            )
                        }
                    },
                    singleLine = true

                )
            }
        }

        },
        containerColor = MaterialTheme.colorScheme.secondaryContainer)
    { paddingValues ->

        val filteredList = ArrayList<SettingsViewModel.TimeZoneItem>()

        // Case-insensitive substring match on the name, with both sides lowered using the same
        // locale. For example, typing "ASIA" keeps every name containing "asia" in any case. Empty
        // search text matches every entry, so filteredList then equals list.
        for (timeZoneItem in list) {
            if (timeZoneItem.name.lowercase(Locale.getDefault())
                    .contains(searchText.value.lowercase(Locale.getDefault()))
            )
                filteredList.add(timeZoneItem)
        }

        // In the light theme the outer column uses background, and in the dark theme it uses
        // secondaryContainer. The card repeats this choice, and the list below swaps the two so it
        // contrasts with its surroundings.
        val sbg = if (isLightTheme()) {
            // Use the property in a composable context
            MaterialTheme.colorScheme.background
        } else {
            // Use the property in a composable context
            MaterialTheme.colorScheme.secondaryContainer
        }

        Column(modifier = Modifier.fillMaxSize().background(sbg)
            .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsHorizontal()),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            val cbg = if (isLightTheme()) {
                // Use the property in a composable context
                MaterialTheme.colorScheme.background
            } else {
                // Use the property in a composable context
                MaterialTheme.colorScheme.secondaryContainer
            }
            // The card is inset 20dp on the start, top and end but not at the bottom, so it runs
            // to the bottom edge of the column.
            Card(modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp).fillMaxSize().background(cbg)) {

                // filteredList is checked even while search is closed. Since closing clears the
                // query, the error then shows only when list itself is empty. While searching, it
                // shows whenever no name contains the query.
                if (filteredList.isEmpty()) {
                    ErrorMessageComposable()
                } else {
                    val bg = if (isLightTheme()) {
                        // Use the property in a composable context
                        MaterialTheme.colorScheme.secondaryContainer
                    } else {
                        // Use the property in a composable context
                        MaterialTheme.colorScheme.background
                    }

                    LazyColumn(
                        modifier = Modifier.background(bg).padding(top = 14.dp)
                    ) {

                        // Filtered entries are used only while search is open with non-empty text,
                        // otherwise the full list. The row indexes below refer to this array, not
                        // to filteredList.
                        val data = if (showSearch.value && searchText.value.isNotEmpty()) {
                            filteredList.toTypedArray()
                        } else {
                            list.toTypedArray()
                        }

                        // items passes each index 0 until data.size as it, so every lookup below
                        // indexes data rather than filteredList.
                        items(data.size) {

                            Row(modifier = Modifier.fillMaxWidth(1f).clickable {
                                // Demo mode returns early, before the view model or preferences
                                // are touched and before navigating. The screen stays open with
                                // the dialog shown.
                                if (utils.isDemoMode) {
                                    showDemoBlockedDialog.value = true
                                    return@clickable
                                }
                                // The same name value is stored under both "time_zone" and
                                // "time_zone_name_value". The latter is what getTimeZoneNameValue
                                // is compared against for highlighting. Both writes happen before
                                // popBackStack removes this screen.
                                model.setTimeZone(data[it].name)
                                utils.writeValueToPreferences("time_zone", data[it].name)
                                utils.writeValueToPreferences(
                                    "time_zone_name_value",
                                    data[it].name
                                )
                                controller.popBackStack()
                            }
                                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically) {
                                // The row displays id, but the search filter, saving and
                                // highlighting all use name. Weight 9 here against weight 1 on the
                                // tick gives the text nine tenths of the row's weighted space when
                                // the tick is present, and all of it otherwise.
                                Text(modifier = Modifier.weight(9f),
                                    text = data[it].id,
                                    fontSize = 16.sp,
                                    softWrap = false,
                                    overflow = TextOverflow.Ellipsis,
                                    color= if (data[it].name == utils.getTimeZoneNameValue()) colorResource(id = R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                                    fontWeight = if (data[it].name == utils.getTimeZoneNameValue()) FontWeight.ExtraBold else FontWeight.Medium,
                                    maxLines = 2)
                                // Only rows whose name equals the stored name value get the green
                                // tick. The colour and weight of the text above use the same
                                // comparison, so highlight and tick always appear together.
                                if (data[it].name == utils.getTimeZoneNameValue()) {
                                    Spacer(modifier =  Modifier.size(4.dp))
                                    Image(
                                        modifier =  Modifier.weight(1f),

                                        painter = painterResource(R.drawable.ic_green_arrow_tick_mark),
                                        contentDescription = stringResource(R.string.s247_settings_theme),
                                    )
                                }



                            }
                        }
                    }
                }
            }
        }
    }
}
