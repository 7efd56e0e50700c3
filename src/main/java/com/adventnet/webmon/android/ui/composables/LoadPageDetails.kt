/*
 * Chooses which of five loaders on the view model to call from the page number, passing the
 * current type, monitor id and converted period. A tab is fetched again when its state holds no
 * list or a non-empty one. A tab whose last result was an empty list is left alone.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State

import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.ResponseState

import kotlin.jvm.internal.Ref

// Loads the details of the selected tab unless it already holds an empty list.
fun loadPageDetails(
    page: Int,
    transactionsFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    type: Ref.ObjectRef<String>,
    monitorId: Ref.ObjectRef<String>,
    period: State<String>,
    databaseFlow: State<ResponseState>,
    tracesFlow: State<ResponseState>,
    exceptionsFlow: State<ResponseState>,
    errorsFlow: State<ResponseState>,
) {
    // Pages are numbered 1 to 5 here; any other value, including 0, matches no branch and loads
    // nothing.
    when (page) {
        1 -> {
            // Example: a null list fetches, an empty list skips, and a list of two items fetches
            // again.
            if (transactionsFlow.value.list == null || !transactionsFlow.value.list!!.isEmpty())
                // apmPeriod converts the period text for every tab, but only transactions also
                // pass a transaction type built from the fixed key.
                apmViewModel.getTransactionsDetails(
                    type.element, monitorId.element,
                    period = apmViewModel.apmPeriod(period.value),
                    transactionType = apmViewModel.transactionTye("TransactionsWeb")
                )
        }
        2 -> {
            // Uses the same skip rule as page 1, with no transaction type.
            if (databaseFlow.value.list == null || !databaseFlow.value.list!!.isEmpty())
                apmViewModel.getDatabaseDetails(
                    type.element, monitorId.element,
                    period = apmViewModel.apmPeriod(period.value)
                )
        }
        3 -> {
            if (tracesFlow.value.list == null || !tracesFlow.value.list!!.isEmpty())
                apmViewModel.getTracesDetails(
                    type.element, monitorId.element,
                    period = apmViewModel.apmPeriod(period.value)
                )
        }
        4 -> {
            if (exceptionsFlow.value.list == null || !exceptionsFlow.value.list!!.isEmpty())
                apmViewModel.getExceptionsDetails(
                    type.element, monitorId.element,
                    period = apmViewModel.apmPeriod(period.value)
                )
        }
        5 -> {
            if (errorsFlow.value.list == null || !errorsFlow.value.list!!.isEmpty())
                apmViewModel.getErrorsDetails(
                    type.element, monitorId.element,
                    period = apmViewModel.apmPeriod(period.value)
                )
        }
    }
}
