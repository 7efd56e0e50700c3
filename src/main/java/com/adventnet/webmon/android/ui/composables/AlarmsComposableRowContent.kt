/*
 * Renders one row of an alarms list in Jetpack Compose. The row shows a status icon with an
 * optional muted badge, the alarm name, either a technician avatar or an assign button, the time
 * since the alarm began, and a down reason that can be expanded. AlarmsComposableRowContent takes
 * every input through its constructor, so a caller builds one per alarm and then calls it like a
 * function inside a card. The caller owns several MutableState values, and this row shares them
 * with the click handlers and the dialog content it creates: the action dialog state,
 * technicianType, the expand flag, and the confirmation and denial dialog flags. Only the row
 * whose outageId matches the monitor held in alarmActionsDialogState composes the action dialog.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything one alarm row needs, so rendering takes no extra arguments. The MutableState
 * parameters are read and written here and in the objects this row creates, so the caller sees
 * every change. The plain values are fixed for the life of the instance. A caller should build a
 * new instance when the alarm, the network status or the filter changes, rather than expect this
 * one to notice.
 */
class AlarmsComposableRowContent(
    private val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    private val alarmsEntity: AlarmsEntity,
    private val instances: InstanceClass,
    private val context: Context,
    private val contactsUrl: String,
    private val authentication: String?,
    private val isFromDashboard: Boolean,
    private val alarmFilterState: State<String>,
    private val networkStatus: ConnectivityObserver.Status,
    private val mainNavController: NavHostController,
    private val navigationViewModel: NavigationViewModel,
    private val userRole: String,
    private val technicianType: MutableState<AlarmActionDialogState>,
    private val showAssignPickDeniedDialog: MutableState<Boolean>,
    private val isExpanded: MutableState<Boolean>,
    private val alarmActionsList: List<String>,
    private val alarmFilterCategoryState: State<*>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val confirmationDialogState: MutableState<AlarmActionDialogState>,

    ) {

    /**
     * Draws the row as one horizontal strip with three parts: the status icon box, a weighted text
     * column, and, while the matching dialog is open, the alarm action dialog. The cardScope
     * parameter is accepted so the call site can pass its ColumnScope. Every value comes from
     * constructor fields, and each MutableState read during composition (isExpanded,
     * alarmActionsDialogState) recomposes the row when it changes.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // The strip uses the secondaryContainer colour and fills the card's width. Padding is
        // asymmetric, 20dp on the left against 4dp on the right, so the status icon sits inset
        // while the avatar stays close to the edge.
        Row(
            modifier =
                Modifier
                    .background(
                        color = MaterialTheme.colorScheme.secondaryContainer,
                    ).fillMaxWidth(1f)
                    .wrapContentHeight()
                    .padding(
                        start =
                            20.dp,
                        top = 3.dp,
                        end =
                            4.dp,
                        bottom =
                            4.dp,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The box stacks the muted badge over the status icon. The box sizes itself to the
            // icon plus its padding, and the badge is aligned against those bounds.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // getStatusIconFromCode maps the numeric status to a drawable resource id. The raw
                // status number doubles as the content description, so screen readers hear the
                // code, not a label. The 18dp top padding pushes the 32dp icon down to line up
                // with the name text beside it.
                Image(
                    painter =
                        painterResource(
                            id = getStatusIconFromCode(alarmsEntity.status),
                        ),
                    contentDescription = alarmsEntity.status.toString(),
                    modifier =
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = 18.dp,
                                end = 20.dp,
                                bottom = 0.dp,
                            ).width(32.dp)
                            .height(32.dp),
                )

                // Muted icon at bottom center
                if (alarmsEntity.monitorMuted == "true") {
                    // The badge shows only when monitorMuted is exactly the string "true". Any
                    // other value, including null or "TRUE", hides it. It is anchored at the box's
                    // bottom centre and moved 6dp further down, so it overlaps the lower edge of
                    // the status icon.
                    Image(
                        painter =
                            painterResource(
                                id = R.drawable.ic_muted_monitor,
                            ),
                        contentDescription = alarmsEntity.monitorMuted.toString(),
                        modifier =
                            Modifier
                                .width(16.dp)
                                .height(16.dp)
                                .align(Alignment.BottomCenter)
                                .offset(0.dp, 6.dp),
                    )
                }
            }

            // This column is the only weighted child of the row, so it takes all the width left
            // after the icon box, whatever its weight value. That keeps long names and reasons
            // from pushing the icon out of view.
            Column(
                modifier =
                    Modifier
                        .weight(0.85f)
                        .padding(
                            start =
                                0.dp,
                            top = 10.dp,
                            end =
                                12.dp,
                            bottom =
                                dimensionResource(
                                    R.dimen.margin_small,
                                ),
                        ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Groups the name line and the "since" line so they share the 4dp top offset,
                // separate from the down reason below them.
                Column(modifier = Modifier.padding(top = 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(
                        modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The weight lets the name shrink to leave room for the fixed 22dp
                        // technician image. A long name is cut to one line with an ellipsis
                        // instead of wrapping and growing the row.
                        Text(
                            text = alarmsEntity.name.orEmpty(),
                            modifier =
                                Modifier
                                    .siteTestTag("ALARM_NAME")
                                    .weight(0.8f)
                                    .padding(
                                        start =
                                            0.dp,
                                        top = 0.dp,
                                        end =
                                            dimensionResource(
                                                R.dimen.margin_small,
                                            ),
                                        bottom =
                                            0.dp,
                                    ),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )

                        // When technician assigned, show profile image.
                        if (!alarmsEntity.technicianId.isNullOrEmpty()) {
                            // The id is appended directly to contactsUrl with no separator added.
                            // contactsUrl must therefore already end where the id belongs. For
                            // example, a base ending in "/" plus id 42 yields ".../42".
                            val imageUrl = contactsUrl + alarmsEntity.technicianId
                            // Both branches build the same Coil request, differing only in whether
                            // an Authorization header is sent. Each request is remembered per
                            // imageUrl, so a recomposition with the same technician reuses it
                            // rather than starting a new load. Disk and memory cache keys are set
                            // to the URL itself, so every row assigned to the same technician
                            // shares one cached image. The placeholder and the error image are
                            // both the generic profile drawable, so a missing or failed image
                            // looks the same as one still loading.
                            val technicianImagePainter =
                                if (authentication != null) {
                                    val model =
                                        remember(imageUrl) {
                                            ImageRequest
                                                .Builder(ApplicationClass.getInstance())
                                                .data(imageUrl)
                                                .addHeader("Authorization", authentication)
                                                .diskCacheKey(key = imageUrl)
                                                .memoryCacheKey(key = imageUrl)
                                                .placeholder(R.drawable.profile)
                                                .error(R.drawable.profile)
                                                .transformations(
                                                    CircleCropTransformation(),
                                                ).build()
                                        }
                                    // rememberAsyncImagePainter starts the load and redraws the
                                    // Image when the request completes. The circle crop is applied
                                    // to the loaded bitmap before display.
                                    rememberAsyncImagePainter(
                                        model = model,
                                    )
                                } else {
                                    val model =
                                        remember(imageUrl) {
                                            ImageRequest
                                                .Builder(ApplicationClass.getInstance())
                                                .data(imageUrl)
                                                .diskCacheKey(key = imageUrl)
                                                .memoryCacheKey(key = imageUrl)
                                                .placeholder(R.drawable.profile)
                                                .error(R.drawable.profile)
                                                .transformations(
                                                    CircleCropTransformation(),
                                                ).build()
                                        }
                                    rememberAsyncImagePainter(
                                        model = model,
                                    )
                                }

                            // The avatar is left out only when all three parts of this condition
                            // hold. Because the first part requires a custom-role user, the whole
                            // condition reduces to three things: a custom-role user, no view
                            // access to USER_MANAGEMENT, and not shown from the dashboard.
                            // Example: a custom-role user with that view access sees the avatar.
                            // Any user who is not custom-role always sees the avatar and can tap
                            // it.
                            if (instances.zPreferenceUtils.isCustomRoleUser() &&
                                (
                                    !instances.zPreferenceUtils.isCustomRoleUser() ||
                                        !getCustomRoleViewAccess(
                                            ModulesEnum.USER_MANAGEMENT.code,
                                        )
                                ) &&
                                (!isFromDashboard || !(instances.zPreferenceUtils.isCustomRoleUser()))
                            ) {
                            } else {
                                // The click handler is an AssignTechnicianClick object, called
                                // later as onClick(). It is rebuilt only when one of the listed
                                // keys changes. technicianType is passed but not keyed, which is
                                // safe to leave out because it is a state holder whose identity
                                // the caller keeps.
                                val onClick =
                                    remember(
                                        instances,
                                        alarmFilterState,
                                        alarmsEntity,
                                        networkStatus,
                                        mainNavController,
                                        isFromDashboard,
                                        navigationViewModel,
                                        context,
                                    ) {
                                        AssignTechnicianClick(
                                            mainScaffoldInstances = instances,
                                            alarmFilterState = alarmFilterState,
                                            alarmsEntity = alarmsEntity,
                                            networkState = networkStatus,
                                            technicianType = technicianType,
                                            mainNavController = mainNavController,
                                            isFromDashboard = isFromDashboard,
                                            navigationViewModel = navigationViewModel,
                                            context = context,
                                        )
                                    }
                                // Tapping the avatar calls the handler. indication = null turns
                                // off the ripple. The interaction source is remembered so it
                                // survives recompositions. Size is applied before the clickable
                                // modifier, so the touch area is the 22dp square.
                                Image(
                                    painter = technicianImagePainter,
                                    contentDescription = "",
                                    modifier =
                                        Modifier
                                            .siteTestTag("ALARMS_LIST_ASSIGNED_TECHNICIAN_PROFILE")
                                            .size(22.dp, 22.dp)
                                            .padding(
                                                top = 4.dp,
                                            ).clickable(
                                                interactionSource =
                                                    remember {
                                                        MutableInteractionSource()
                                                    },
                                                indication = null,
                                            ) {
                                                onClick()
                                            }.clip(shape = RoundedCornerShape(5.dp))
                                            .align(Alignment.CenterVertically),
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Fit,
                                )
                            }
                        } else {
                            // When not assigned, show icon to pick technician.
                            if ((userRole != "10" && alarmFilterState.value == "Alarm Filter Current") && !(
                                    instances.zPreferenceUtils
                                        .isCustomRoleUser()
                                ) ||
                                (
                                    instances.zPreferenceUtils.isCustomRoleUser() &&
                                        (
                                            getWriteAccessForMonitorType(alarmsEntity.monitorType.orEmpty()) &&
                                                getCustomRoleViewAccess(
                                                    ModulesEnum.USER_MANAGEMENT.code,
                                                )
                                        )
                                ) ||

                                (isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser())
                            ) {
                                // This is a static vector icon, tinted with onPrimary so it
                                // follows the theme like the text beside it. No network load is
                                // involved here, unlike the avatar branch.
                                val technicianImagePainter = painterResource(id = R.drawable.ic_assign_technician_1)
                                // This handler is built the same way as the avatar's, so assigning
                                // from an unassigned row goes through the same
                                // AssignTechnicianClick path. Its remember keys leave out
                                // alarmFilterState, which is a State object read when the handler
                                // runs rather than when it is built.
                                val onClick =
                                    remember(
                                        instances,
                                        networkStatus,
                                        alarmsEntity,
                                        mainNavController,
                                        isFromDashboard,
                                        navigationViewModel,
                                        context,
                                    ) {
                                        AssignTechnicianClick(
                                            mainScaffoldInstances = instances,
                                            alarmFilterState = alarmFilterState,
                                            networkState = networkStatus,
                                            technicianType = technicianType,
                                            alarmsEntity = alarmsEntity,
                                            mainNavController = mainNavController,
                                            isFromDashboard = isFromDashboard,
                                            navigationViewModel = navigationViewModel,
                                            context = context,
                                        )
                                    }
                                // Here padding comes before size, the reverse of the avatar's
                                // order. The zero top padding therefore adds nothing, and the
                                // touch area is again the 22dp square.
                                Image(
                                    painter = technicianImagePainter,
                                    contentDescription = "Assign Technician",
                                    modifier =
                                        Modifier
                                            .siteTestTag("ALARMS_LIST_ADD_TECHNICIAN_BTN")
                                            .padding(
                                                top = 0.dp,
                                            ).size(22.dp, 22.dp)
                                            .clickable(
                                                interactionSource =
                                                    remember {
                                                        MutableInteractionSource()
                                                    },
                                                indication = null,
                                            ) {
                                                onClick()
                                            }.clip(shape = RoundedCornerShape(5.dp))
                                            .align(Alignment.CenterVertically),
                                    alignment = Alignment.Center,
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
                                )
                            } else {
                            }
                        }
                    }

                    // Shows the since label, a colon and the duration on one line. Only the
                    // duration is capped at one line, so a long value ends in an ellipsis while
                    // the label stays whole.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(R.string.s247_monitor_detail_since),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                        )
                        Text(
                            text = stringResource(R.string.colon),
                            modifier =
                                Modifier
                                    .padding(
                                        horizontal =
                                            dimensionResource(
                                                R.dimen.margin_medium_,
                                            ),
                                    ),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                        )
                        Text(
                            text = alarmsEntity.duration.orEmpty(),
                            modifier =
                                Modifier.siteTestTag("ALARMS_LIST_SINCE_TIME"),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(0.dp))
                // The down reason block is composed only when downReason is non-empty. An empty or
                // null reason removes the whole block, including its 5dp top padding.
                if (!alarmsEntity.downReason.isNullOrEmpty()) {
                    // The text measurer is remembered across recompositions of this block, so
                    // measuring reuses the same instance.
                    val textMeasurer = rememberTextMeasurer()
                    val text = alarmsEntity.downReason.orEmpty().trim()
                    val textStyle =
                        TextStyle(
                            color = Color.Red,
                            fontSize = 16.sp,
                        )
                    // The trimmed raw reason, with any markup still in it, is measured at 16sp
                    // with no width limit. It is measured again only when the trimmed text
                    // changes.
                    val textLayoutResult =
                        remember(text) {
                            textMeasurer.measure(
                                text = text,
                                style = textStyle,
                            )
                        }
                    // The state is seeded once from the first measurement's line count. Because
                    // remember has no key here, it keeps that first count even if the text later
                    // changes and is measured again.
                    val isOverflowed = remember { mutableStateOf(textLayoutResult.multiParagraph.lineCount) }
                    // The row fills the column width so the weighted reason text can spread across
                    // it. Its 30dp end padding leaves space to the right.
                    Row(
                        modifier =
                            Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(1f)
                                .padding(
                                    start =
                                        0.dp,
                                    top = 5.dp,
                                    end =
                                        0.dp,
                                    bottom =
                                        0.dp,
                                ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The toggle flips the caller-owned isExpanded state. Every row built with
                        // the same state object expands or collapses together. The lambda is
                        // remembered without keys, so it keeps flipping the state object it
                        // captured on first composition.
                        val toggleDownReason =
                            remember {
                                { isExpanded.value = !isExpanded.value }
                            }
                        // The reason is parsed as HTML with flag 0, the legacy mode, and turned
                        // into plain text. Tags disappear and entities are decoded before
                        // trimming. For example, "<b>Timeout</b> " shows as "Timeout". When
                        // collapsed it shows one line with an ellipsis. When expanded maxLines is
                        // Int.MAX_VALUE, and animateContentSize animates the height change between
                        // the two.
                        Text(
                            text =
                                (
                                    Html
                                        .fromHtml(
                                            alarmsEntity.downReason,
                                            0,
                                        ).toString()
                                        .trim()
                                ),
                            modifier =
                                Modifier
                                    .siteTestTag("ALARMS_LIST_REASON_EXPAND")
                                    .animateContentSize()
                                    .clickable(
                                        interactionSource =
                                            remember {
                                                MutableInteractionSource()
                                            },
                                        indication = null,
                                    ) {
                                        toggleDownReason()
                                    }.weight(0.8f)
                                    .padding(
                                        end =
                                            30.dp,
                                    ).align(Alignment.CenterVertically),
                            color = colorResource(id = R.color.down_reason),
                            fontSize = 14.sp,
                            lineHeight = 23.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (isExpanded.value) Int.MAX_VALUE else 1,
                        )
                    }
                }
            }

            // region ALERT DIALOG
            if (alarmActionsDialogState.value.monitor != null && alarmActionsDialogState.value.isVisible) {
                // Every row reads the shared dialog state, but only the row whose outageId equals
                // the dialog monitor's outageId composes the dialog. This keeps a list from
                // opening one dialog per row. Example: with the dialog set for outage "A", rows
                // "A" and "B" both recompose, but only row "A" shows it. If both ids are null they
                // also compare equal.
                if (alarmActionsDialogState.value.monitor?.outageId == alarmsEntity.outageId) {
                    // ClearZaaidAndClose is built once per instances and context pair and receives
                    // the shared dialog state. Dismissing the dialog by tapping outside or
                    // pressing back goes through it rather than hiding the dialog directly.
                    val dismissClick =
                        remember(instances, context) {
                            ClearZaaidAndClose(
                                mainScaffoldInstances = instances,
                                context = context,
                                alarmActionsDialogState = alarmActionsDialogState,
                            )
                        }

                    // When Alerts dialog visible, show dialog.
                    Dialog(
                        onDismissRequest = dismissClick,
                    ) {
                        // AlarmActionsCardContent follows the same pattern as this class: it is
                        // constructed with every dependency and then called at once with a
                        // trailing (). It receives the same shared state objects, including
                        // technicianType, confirmationDialogState and showAssignPickDeniedDialog.
                        // Changes it makes to them reach this row and the caller directly.
                        AlarmActionsCardContent(
                            alarmActionsDialogState,
                            alarmsEntity = alarmsEntity,
                            alarmActionsList = alarmActionsList,
                            networkStatus = networkStatus,
                            instances = instances,
                            alarmFilterCategoryState = alarmFilterCategoryState,
                            context = context,
                            isFromDashboard = isFromDashboard,
                            mainNavController = mainNavController,
                            navigationViewModel = navigationViewModel,
                            coroutineScope = coroutineScope,
                            bottomSheetState = bottomSheetState,
                            showAssignPickDeniedDialog = showAssignPickDeniedDialog,
                            confirmationDialogState = confirmationDialogState,
                            technicianType = technicianType,
                        )()
                    }
                }
            }
        }
    }
}
