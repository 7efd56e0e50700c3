/*
 * Holds one pie slice's angles, value, padding, position and source datum.
 */
package com.zoho.charts.kotlin

data class ArcParams (
        val startAngle  : Double,
        val endAngle    : Double,
        private val padAngle    : Double?,
        val value       : Double?,
        private val index       : Int?,
        val data        : Any?
)
