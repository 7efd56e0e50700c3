/*
 * Holds a 360-degree full turn and const_, a constant-returning lambda factory.
 */
package com.zoho.charts.kotlin

import kotlin.math.PI

val tau                     : Double = 360.0
private val halfPi          : Double = PI / 2
fun <T> const_(obj : T) = { _: Any? -> obj }
