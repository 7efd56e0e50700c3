/*
 * Immutable record with ten non-null fields and no serialization annotations.
 */
package com.adventnet.webmon.android.data.model

/**
 * t0 through t3 are four parallel String fields kept beside the Int target, achieved and
 * operatorkey values.
 */
data class Overalltarget(val achieved: Int,
                         val colour: String,
                         val name: String,
                         val operator: String,
                         val operatorkey: Int,
                         val t0: String,
                         val t1: String,
                         val t2: String,
                         val t3: String,
                         val target: Int)
