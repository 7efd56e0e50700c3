/*
 * The accessors are caller-settable functions. render reads them once per call and returns the
 * arcs in input order, with no sorting.
 */
package com.zoho.charts.kotlin

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// Lays out pie slices: assigns each datum a start and end angle proportional to its value.
class PieGenerator {

    var value       : (d: Any?) -> Any = const_(0.0)
    var startAngle  : (d: Array<Any?>) -> Any = const_(0.0)
    var endAngle    : (d: Array<Any?>) -> Any = const_(tau)
    private var padAngle    : (d: Array<Any?>) -> Any = const_(0.0)

    fun render(d: Array<Any?>): Array<ArcParams> {

        val k = d.size
        val index = IntArray(k)
        val arcs = Array(k) { ArcParams(0.0, 0.0, 0.0, null, null, null) }
        var a0 = (startAngle(d) as Number).toDouble()
        // The sweep is clamped to one full turn in either direction; for example, start 0 and end
        // 500 give da 360.
        val da = min(tau, max(-tau, (endAngle(d) as Number).toDouble() - a0))
        // Padding per slice cannot exceed an equal share of the sweep, and its sign follows the
        // sweep direction.
        val p = min(abs(da) / k, (padAngle(d) as Number).toDouble())
        var pa = p * (if (da < 0.0) -1 else 1)
        val v = DoubleArray(k)

        var sum = 0.0
        for ((i, j) in (0 until k).withIndex()) {
            index[i] = j
            val double = (this@PieGenerator.value(d[j]) as Number).toDouble()
            v[i] = double
            sum += abs(double)
        }

        // Values 1 and 3 over 360 with no padding give ka 90, so the arcs are 0–90 and 90–360. A
        // zero sum leaves each arc only its padding.
        val ka = if (sum > 0.0) (da - k * pa) / sum else 0.0

        for (i in 0 until k) {
            val j = index[i]
            val aValue = v[j]
            // Negative values count by their magnitude, and the padding is added at the end of
            // each arc.
            val a1 = a0 + abs(aValue) * ka + pa
            arcs[j] = ArcParams(a0, a1, p, v[j], i, d[j])
            a0 = a1
        }

        return arcs
    }
}
