package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Draws the down-status view: a column with a status card and, when a reason is present,
// a bordered card that shows the reason.
@Composable
fun DownView(
    it: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    title: String?,
    subTitle: String?
) {
    val context = LocalContext.current
    // A new InstanceClass is built from the current context on every recomposition; it supplies
    // the card's bottom padding and is handed to downViewLambda00.
    val ic = InstanceClass(context)
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusCardView(
            it,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState,
            subTitle,
            title,
            true
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .size(10.dp))

        // The reason card is left out entirely when the reason is empty, so only the status card
        // and spacer show.
        if (it.reason.length > 0) {
            // In light theme the border is black at 10% alpha; in dark theme it is transparent, so
            // only light theme shows an outline.
            Card(
                modifier = Modifier.padding(vertical = 8.dp)
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom())
                    .border(
                    1.dp,
                    if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f) else
                        Color.Transparent,
                    RoundedCornerShape(5.dp)
                )
            ) {
                downViewLambda00(it, ic, context)
            }
        }
    }
}
