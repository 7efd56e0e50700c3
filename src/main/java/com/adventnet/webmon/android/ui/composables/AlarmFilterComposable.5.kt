package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.HashSet
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Card showing how many customers are in the set, with a short note below. It only reads the size,
 * so an empty set shows "0".
 */
@Composable
private fun ColumnScope.customersCardContent(set: HashSet<String>)  {
    // Light theme takes the background from the colour scheme; dark theme takes it from a colour
    // resource.
    Column(modifier = Modifier.fillMaxWidth()
        .background(if(isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background))
        .padding(start = 20.dp, top = 18.dp, bottom = 18.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
            // An empty onClick with no indication means a tap on this row does nothing and shows
            // no ripple.
            Row(modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(id = R.string.s247_alarm_msp_customers),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
                // The weighted spacer takes up the free width, which pushes the count to the right
                // edge.
                Spacer(Modifier.weight(1f))
                Text(text = set.size.toString(),
                    modifier = Modifier.padding(end = 4.dp),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
            }
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 0.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(id = R.string.s247_alarm_msp_customers_countMessage),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 10.sp, fontWeight = FontWeight.Normal)
            }

        }
    }

/**
 * Row with the APM and RUM checkbox. Toggling it is passed to updateCheckedFilter only when
 * getCurrentDomain() is not null.
 */
@Composable
private fun ColumnScope.apmRumCardContent(apmAndRumCheck: MutableState<Boolean>, navigationViewModel: NavigationViewModel)  {
    Column(modifier = Modifier
        .siteTestTag("ALARMS_FILTER_CURRENT_APM_RUM")
        .fillMaxWidth()
        .background(if(isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

            Row(modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, onClick = {}),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically)
            {
                Text(text = stringResource(id = R.string.s247_alarm_apm_and_rum), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.weight(1f))
                Text(text =  "",
                    fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.width(4.dp))
                // The box reflects apmAndRumCheck.value, which this composable never writes.
                Checkbox(
                    checked = apmAndRumCheck.value,
                    onCheckedChange = {
                        if(getCurrentDomain() == null) {
                            // With no current domain, getPreparedDomain is called with an empty
                            // callback. The toggle is then dropped, so the box keeps its previous
                            // value and the user has to tap again.
                            getPreparedDomain(navigationViewModel) {  }
                            // Returning here means updateCheckedFilter is not reached on that tap.
                            return@Checkbox
                        }
                        updateCheckedFilter(navigationViewModel, it)
                        },
                    colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.navigation_green),
                        checkmarkColor = Color.White)
                )
            }
    }
}

/**
 *  To get state flow will return the MutableStateFlow
 * */
private fun MutableState<*>.currentFlow(): MutableStateFlow<*> = this.value as MutableStateFlow<*>

/**
 *  Returns the MutableStateFlow held by the state
 * */
private fun MutableState<*>.pendingFlow(): MutableStateFlow<*> = this.value as MutableStateFlow<*>
