/*
 * Holds one error's name, counts and rate as strings, with transactions defaulting to none.
 */
package com.adventnet.webmon.android.data.model

data class ProblemCausalError(
    val name: String,
    val errorCount: String,
    val requestCount: String,
    val errorRate: String,
    val transactions: List<ProblemCausalTxn> = emptyList()
)
