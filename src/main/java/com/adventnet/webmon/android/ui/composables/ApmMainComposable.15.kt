package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.ResponseState
import kotlin.jvm.internal.Ref

// Decoration of the exceptions search field: shows a hint while the query is empty.
@Composable
private fun RowScope.ExceptionsSearchDecoration(
    searchQuery: MutableState<String>,
    innerTextField: @Composable () -> Unit
) {
    // The hint checks the untrimmed value, so a query of only spaces hides it.
    if (searchQuery.value.isEmpty()) {
        Text(
            text = stringResource(id = R.string.s247_common_search),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
    }
    innerTextField()
}

// Search action of the exceptions search field; a query needs at least three characters.
private fun KeyboardActionScope.searchExceptions(
    apmViewModel: APMViewModel,
    applicationVersionId: String,
    agentId: String,
    currentPeriodIndex: State<String>,
    context: Context,
    searchQuery: MutableState<String>
) {
    // The length check uses the trimmed query, and the same trimmed text is sent. For example, "
    // ab " trims to "ab" (2 characters) and only shows the toast.
    if (searchQuery.value.trim().length >= 3) {
        apmViewModel.getExceptionsDetails(
            applicationVersionId,
            agentId,
            apmPeriod = apmViewModel.apmPeriod(currentPeriodIndex.value),
            searchQuery = searchQuery.value.trim()
        )
    } else {
        Toast.makeText(
            ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG
        ).show()
    }
}

@Composable
private fun ColumnScope.ExceptionsCardContent(
    exceptionsLazyListState: State<ResponseState>,
    listItems: LazyListScope.(list: List<*>, rowIndex: Ref.IntRef) -> Unit
) {
    val list = exceptionsLazyListState.value.list
    // A null list draws nothing, while an empty list draws an empty LazyColumn.
    if (list != null) {
        // Each composition makes a new counter starting at 0, and every row that listItems adds
        // shares it.
        val rowIndex = Ref.IntRef()
        LazyColumn {
            listItems(list, rowIndex)
        }
    }
}

@Composable
private fun ColumnScope.ErrorsCardContent(
    errorsLazyListState: State<ResponseState>,
    listItems: LazyListScope.(list: List<*>, rowIndex: Ref.IntRef) -> Unit
) {
    val list = errorsLazyListState.value.list
    if (list != null) {
        val rowIndex = Ref.IntRef()
        LazyColumn {
            listItems(list, rowIndex)
        }
    }
}

private fun LazyListScope.errorsTabItems(
    firstItem: @Composable LazyItemScope.() -> Unit,
    secondItem: @Composable LazyItemScope.() -> Unit
) {
    // Each lambda becomes its own lazy item, with firstItem shown above secondItem.
    item(content = firstItem)
    item(content = secondItem)
}

@Composable
fun getTitle(key: String): String {
    // Keys must match exactly, case included. Any other key gives an empty title.
    return when (key) {
        "errorcountgraph" -> stringResource(id = R.string.s247_apm_errorCount)
        "apdexgraph" -> stringResource(id = R.string.s247_apm_apdex_score)
        "collectioncountgraph" -> stringResource(id = R.string.s247_apm_exceptionsCount)
        "datathroughputgraph" -> stringResource(id = R.string.s247_apm_data_throughput)
        "throughputgraph" -> stringResource(id = R.string.s247_apm_request_throughput)
        "rategraph" -> stringResource(id = R.string.s247_apm_http_error_rate)
        "responsetimegraph" -> stringResource(id = R.string.s247_apm_app_server_response)
        "spilitupgraph" -> stringResource(id = R.string.s247_apm_exceptionssSplitUp)
        else -> ""
    }
}

// Opens the URL annotated at the clicked offset of the down view text.
private fun openClickedUrl(
    text: AnnotatedString,
    instanceClass: InstanceClass,
    context: Context,
    offset: Int
) {
    // Passing the same start and end finds only annotations that cover the tapped offset. Only the
    // first one is used, and a tap outside any URL opens nothing.
    val annotation = text.getStringAnnotations("URL", offset, offset).firstOrNull()
    if (annotation != null) {
        // Casts context to Activity, so callers must pass an Activity context, or this throws
        // ClassCastException.
        instanceClass.zGeneralUtils.openExternalUrls(annotation.item, context as Activity)
    }
}
