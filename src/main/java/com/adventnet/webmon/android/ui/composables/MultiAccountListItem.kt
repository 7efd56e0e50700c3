/*
 * Draws one row per signed-in account in a lazy list, in two forms: a class whose `invoke`
 * operator is called on a `LazyItemScope`, and a top-level composable extension. Both take an
 * index into the account list, compare that account's `zuid` with the current user from
 * `IAMOAuth2SDK`, and highlight the matching row in green. Tapping a row builds a
 * `SwitchUserAction`. While `isManagedClicked` is true, each row also shows a remove icon whose
 * `RemoveUserAction` writes into the dialog and `removeUserData` `MutableState` objects, which the
 * caller owns and shares with every row. Each row is followed by a `BottomSheetDivider`.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything a row needs, so one instance can serve every index of a list. The three dialog
 * states and `removeUserData` are passed by reference, so a change made by one row's remove action
 * is seen by whatever else reads those states.
 */
class MultiAccountListItem(
    private val items: List<UserData?>,
    private val zPreferenceUtils: ZPreferenceUtils,
    private val coroutineScope: CoroutineScope,
    private val bottomState: SheetState,
    private val settingsViewModel: SettingsViewModel,
    private val activity: AppCompatActivity,
    private val onBoardingViewModel: OnBoardingViewModel,
    private val navigationViewModel: NavigationViewModel,
    private val isManagedClicked: MutableState<Boolean>,
    private val multiAccountCurrentAlertDialogState: MutableState<Boolean>,
    private val removeUserData: MutableState<UserData?>,
    private val multiAccountAlertDialogState: MutableState<Boolean>
) {
    /**
     * Written as an operator extension, so a caller inside a `LazyItemScope` can call the instance
     * like a function with the item index.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        // Plain list indexing, so the index must lie in 0 until `items.size` or this throws.
        // Entries may be null by type, but the avatar step below needs a non-null item.
        val item = items[index]

        // The click handler is given the `SwitchUserAction` object itself, so that object has to
        // be usable as a `() -> Unit`. A new action object is built on every recomposition, using
        // the item as it is at that moment.
        Row(
            modifier = Modifier.siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST_ITEM").lazyListItemPosition(index).fillMaxWidth()
                .clickable(
                    interactionSource = remember {
                        // Remembered at this place in the composition, so the same interaction
                        // source lasts across recompositions of this row. `indication = null`
                        // means a press shows no ripple.
                        MutableInteractionSource()
                    }, indication = null, onClick = SwitchUserAction(item, zPreferenceUtils, coroutineScope, settingsViewModel, activity, onBoardingViewModel, navigationViewModel, bottomState)
                )
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // Fixed 56dp avatar column. With the 20dp side padding, a 360dp-wide row has 320dp
            // left; taking off 56dp and the 40dp end column gives 224dp for the text column's
            // weight of 1f.
            Column(modifier = Modifier
                .width(56.dp)
                .padding(top = 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // `!!` makes a non-null item with a non-null `zuid` a precondition; otherwise
                // rendering throws here.
                val userIcon = getUserIcon(settingsViewModel, item?.zuid!!)
                Image(
                    painter = userIcon,
                    contentDescription = "",
                    modifier = Modifier.size(40.dp, 40.dp).clip(RoundedCornerShape(5.dp)),
                    alignment = Alignment.TopStart,
                    contentScale = ContentScale.Crop
                )
            }

            //Name, email and role
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                // The current-user test calls the SDK once for each styled property of each text
                // in this version. A null `displayName` is turned into the text "null" by
                // `toString()`, and the name has no line limit, so it can wrap.
                Text(
                    text = item?.displayName.toString(), modifier = Modifier, color = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) colorResource(com.adventnet.webmon.android.R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) FontWeight.ExtraBold else FontWeight.ExtraBold
                )

                // The email is cut to one line with an ellipsis, so long addresses keep the row
                // height stable.
                Text(
                    text = item?.email.toString(), modifier = Modifier.siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST_ITEM_EMAIL"), color = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) colorResource(com.adventnet.webmon.android.R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary, fontSize = 14.sp, fontWeight = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) FontWeight.Bold else FontWeight.Normal, overflow = TextOverflow.Ellipsis, maxLines = 1
                )
                // The role text comes from `userRole`, fed with the roles that `zPreferenceUtils`
                // stores for this `zuid`, plus `false` as its fourth argument.
                Text(
                    text = userRole(zPreferenceUtils.getUserRolesForMA(item?.zuid), zPreferenceUtils, item?.zuid, false),
                    color = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) colorResource(com.adventnet.webmon.android.R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    fontWeight = if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Fixed 40dp end column, holding either the remove icon or the current-user tick.
            Column(modifier = Modifier.width(40.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End) {

                // Reading `.value` here subscribes the row to the state, so toggling manage mode
                // recomposes every row. While it is true, the remove icon replaces the tick, even
                // on the current user's row.
                if (isManagedClicked.value) {
                    // This icon's own `clickable` handles taps on it, so removing an account does
                    // not also trigger the row's switch action.
                    Icon(painter = painterResource(R.drawable.ic_mutli_account_remove), contentDescription = "Remove account", modifier = Modifier.siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_REMOVE_ICON").padding(top = 20.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = RemoveUserAction(coroutineScope, item, activity, multiAccountCurrentAlertDialogState, removeUserData, multiAccountAlertDialogState, bottomState)
                    ), tint = colorResource(com.adventnet.webmon.android.R.color.down_reason))
                } else if (item?.zuid == IAMOAuth2SDK.getInstance(activity).currentUser?.zuid) {
                    // Shown only outside manage mode, and only on the row whose `zuid` matches the
                    // SDK's current user.
                    Image(painter = painterResource(id = R.drawable.ic_green_arrow_tick_mark), contentDescription = "", modifier = Modifier.padding(top = 20.dp))
                }
            }
        }

        // Emitted after the `Row` rather than inside it, so the divider spans the full item width,
        // outside the row padding.
        BottomSheetDivider()
    }
}

// Row of the multi-account list: avatar, name/email/role, and a remove icon or current-account tick.
@Composable
internal fun LazyItemScope.MultiAccountListItem (
    index : Int,
    items : List<UserData>,
    zPreferenceUtils : ZPreferenceUtils,
    coroutineScope : CoroutineScope,
    bottomState : SheetState,
    settingsViewModel : SettingsViewModel,
    activity : AppCompatActivity,
    onBoardingViewModel : OnBoardingViewModel,
    navigationViewModel : NavigationViewModel,
    isManagedClicked : MutableState<Boolean>,
    multiAccountCurrentAlertDialogState : MutableState<Boolean>,
    removeUserData : MutableState<UserData?>,
    multiAccountAlertDialogState : MutableState<Boolean>
) {

    // The list is typed non-null here, but `zuid` is still forced non-null further down.
    val data =items[index]

    // A single remembered interaction source for the row click, with no visual indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Looked up once per composition and reused for all styling below, unlike the class version.
    val currentUserData = IAMOAuth2SDK.getInstance(activity).currentUser
    // If the SDK has no current user, the right side is null and `data.zuid` is forced non-null
    // below, so no row counts as current.
    val isCurrentUser = data.zuid == currentUserData?.zuid

    // The lambda builds a `SwitchUserAction` and calls it straight away on each tap, so the action
    // captures `data` and the view models as they are when this row was last composed.
    Row(modifier = Modifier
        .fillMaxWidth()
        .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST_ITEM")
        .lazyListItemPosition(index)
        .clickable (
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = {
                SwitchUserAction(
                    user = data,
                    zPreferenceUtils = zPreferenceUtils,
                    coroutineScope = coroutineScope,
                    bottomState = bottomState,
                    navigationViewModel = navigationViewModel,
                    settingsViewModel = settingsViewModel,
                    activity = activity,
                    onBoardingViewModel = onBoardingViewModel
                )()
            }
        )
        .padding(bottom = 20.dp, top = 20.dp, start = 30.dp, end = 30.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ){
        // Row weights are 0.15, 0.7 and 0.1, which sum to 0.95, so each column gets its share of
        // 0.95. With 300dp of content width (360dp minus 30dp padding on each side), that is about
        // 47dp, 221dp and 32dp.
        Column(
            modifier = Modifier
                .weight(0.15f)
                .padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The icon lookup goes through `settingsViewModel` by `zuid`, and `!!` throws if the
            // account has no `zuid`.
            val image = getUserIcon(settingsViewModel, data.zuid!!)
            // Cropped into a 40dp square with 5dp rounded corners, so avatars of any aspect ratio
            // line up.
            Image(painter = image, contentDescription = "",
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(5.dp)),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Crop,
            )
        }
        // The text column takes most of the row. The email and role are limited to one line, while
        // the name is not.
        Column(
            modifier = Modifier.weight(0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            // The name is always ExtraBold. Only its colour changes for the current user.
            Text(text = data.displayName.toString(),
                color = if(isCurrentUser) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp,
            )
            // The test tag lets UI tests find the email text of a particular row.
            Text(text = data.email.toString(),
                modifier = Modifier.siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST_ITEM_EMAIL"),
                color = if(isCurrentUser) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                fontWeight = if(isCurrentUser) FontWeight.Bold else FontWeight.Normal,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // `userRole` is called with three arguments here, so its remaining parameter takes its
            // default value.
            Text(text = userRole(zPreferenceUtils.getUserRolesForMA(data.zuid!!), zPreferenceUtils, data.zuid),
                color = if(isCurrentUser) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                fontWeight = if(isCurrentUser) FontWeight.Bold else FontWeight.Normal,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // End column for the manage-mode remove icon or the current-user tick.
        Column(
            modifier = Modifier.weight(0.1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ){
            // Manage mode takes precedence, so the tick is hidden on every row while the remove
            // icons are showing.
            if(isManagedClicked.value){
                // This shadows the row's interaction source, so the icon tracks its own press
                // state apart from the row.
                val interactionSource = remember { MutableInteractionSource() }
                // The remove action gets the clicked account plus both dialog flags and
                // `removeUserData`, and the caller's dialogs react through those shared states.
                Icon(
                    painter = painterResource(R.drawable.ic_mutli_account_remove),
                    contentDescription = "",
                    modifier = Modifier
                        .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_REMOVE_ICON")
                        .padding(top = 20.dp)
                        .clickable (
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = {
                                RemoveUserAction(
                                    coroutineScope = coroutineScope,
                                    bottomState = bottomState,
                                    user = data,
                                    activity = activity,
                                    multiAccountCurrentAlertDialogState = multiAccountCurrentAlertDialogState,
                                    removeUserData = removeUserData,
                                    multiAccountAlertDialogState = multiAccountAlertDialogState
                                )()
                            }
                        ),
                    tint = colorResource(R.color.down_reason),
                )
            }else{
                // Nested in the else branch, so the tick appears only when manage mode is off and
                // this row is the signed-in account.
                if(isCurrentUser) {
                    // The decorative tick has an empty content description.
                    Image(
                        painter = painterResource(R.drawable.ic_green_arrow_tick_mark),
                        contentDescription = "",
                        modifier = Modifier.padding(top = 20.dp)
                    )
                }
            }
        }
    }
    // One divider follows each item, including the last one in the list.
    BottomSheetDivider()
}
