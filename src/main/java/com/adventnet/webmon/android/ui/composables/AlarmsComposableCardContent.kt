package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme

import kotlinx.coroutines.CoroutineScope

/**
 * AlarmsComposableCardContent : Compose a single item view
 *
 *
 * Used as the content of a card
 *
 * Compose the title row and the list of alarm actions below it
 *
 * @param monitor Current [AlarmsEntity] object whose status icon and name are shown in the title row
 * @param alarmsEntity Current [AlarmsEntity] alarm object, used to pass to further composable content
 * @param alarmActionsList Current list of [MultiValueObject] of current list of alarm actions
 * @param networkStatus Current [ConnectivityObserver.Status] object used to pass the status to further composable content
 * @param instances Current [InstanceClass] object used to pass the value to further composable content
 * @param alarmFilterCategoryState Used to indicate the current category state
 * @param context Current [Context] context object
 * @param isFromDashboard Used to indicate the call source
 * @param mainNavController Main [NavHostController] object used to make navigation with compose detail views
 * @param navigationViewModel Instance of [NavigationViewModel] to set the views
 * @param coroutineScope Current [CoroutineScope] object used to launch composable
 * @param bottomSheetState Current [SheetState] of assign alarm bottom sheet state
 * @param showAssignPickDeniedDialog [MutableState] dialog object used to show denied indication
 * @param alarmActionsDialogState Current [MutableState] dialog state object used to show alarm action dialog
 * @param confirmationDialogState Current [MutableState] dialog state object used to show confirmation dialog
 * @param technicianType Current [MutableState] object used to indicate the current technician type
 *
 */
internal class AlarmsComposableCardContent(
    private val monitor: AlarmsEntity,
    private val alarmsEntity: AlarmsEntity,
    private val alarmActionsList: List<String>,
    private val networkStatus: ConnectivityObserver.Status,
    private val instances: InstanceClass,
    private val alarmFilterCategoryState: State<*>,
    private val context: Context,
    private val isFromDashboard: Boolean,
    private val mainNavController: NavHostController,
    private val navigationViewModel: NavigationViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val showAssignPickDeniedDialog: MutableState<Boolean>,
    private val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    private val confirmationDialogState: MutableState<AlarmActionDialogState>,
    private val technicianType: MutableState<AlarmActionDialogState>
) {
    /**
     * Implements the composable ColumnScope function type so an instance can be passed directly as
     * card content. The receiver scope p1 is unused, and the layout is wrapped in its own Column
     * instead.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(p1: ColumnScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Full-width band so the title background spans the whole card, using the theme
            // background in light mode and a dark resource color otherwise.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(
                        color = if (isLightTheme()) MaterialTheme.colorScheme.background else
                            colorResource(id = R.color.backgroundColorDark)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 20.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is chosen from the monitor status code and centered against the two
                    // text lines. The monitor id serves as its content description.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .width(32.dp)
                            .height(32.dp),
                        painter = painterResource(id = getStatusIconFromCode(monitor.status)),
                        contentDescription = monitor.monitorId
                    )

                    // The 16dp start padding separates the text from the 32dp status icon.
                    Column(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A long monitor name is kept to one line and cut with an ellipsis, so the
                        // title row height stays fixed.
                        Text(
                            modifier = Modifier.padding(top = 3.dp),
                            text = monitor.name.orEmpty(),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            fontWeight = FontWeight.Bold
                        )

                        // The label from the string resource is joined to alarmsEntity.duration
                        // with "  :  ", so a duration of "5m" gives the label, two spaces, a
                        // colon, two spaces and "5m". The duration comes from alarmsEntity, not
                        // from monitor.
                        Text(
                            modifier = Modifier.padding(top = 1.dp),
                            text = stringResource(id = R.string.s247_monitor_detail_since) + "  :  " + alarmsEntity.duration,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }
            }

            // The action list sits on a separate background (white in light mode), which sets it
            // apart from the title band above.
            Column(
                modifier = Modifier.background(
                    color = if (isLightTheme()) Color.White else colorResource(id = R.color.second_background)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Matches the 16dp spacer below the list, giving equal space above and below the
                // actions.
                Spacer(modifier = Modifier.height(16.dp))
                // The content is cached and rebuilt only when one of these keys changes. The four
                // MutableState arguments are captured but not keyed, so passing different holder
                // objects while every key stays equal keeps the earlier ones in use.
                LazyColumn(
                    content = remember(
                        alarmActionsList,
                        networkStatus,
                        instances,
                        alarmFilterCategoryState,
                        alarmsEntity,
                        context,
                        isFromDashboard,
                        mainNavController,
                        navigationViewModel,
                        coroutineScope,
                        bottomSheetState
                    ) {
                        // The list content gets alarmsEntity but not monitor, so the title row and
                        // the action list can show different entities when the caller passes two
                        // different objects.
                        AlarmActionsLazyContent(
                            alarmActionsList = alarmActionsList,
                            networkStatus = networkStatus,
                            instances = instances,
                            alarmFilterCategoryState = alarmFilterCategoryState,
                            alarmsEntity = alarmsEntity,
                            context = context,
                            isFromDashboard = isFromDashboard,
                            mainNavController = mainNavController,
                            navigationViewModel = navigationViewModel,
                            coroutineScope = coroutineScope,
                            bottomSheetState = bottomSheetState,
                            showAssignPickDeniedDialog = showAssignPickDeniedDialog,
                            alarmActionsDialogState = alarmActionsDialogState,
                            confirmationDialogState = confirmationDialogState,
                            technicianType = technicianType
                        )
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
