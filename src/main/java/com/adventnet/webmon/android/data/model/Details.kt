/*
 * Describes an entry by its id and Type, with optional extra settings.
 */
package com.adventnet.webmon.android.data.model

/**
 * Through widgets, a Details can hold further Details, forming a tree; every field but id and type
 * may be null.
 */
data class Details(
    val id: String,
    val type: Type,
    val fields: List<String>? = null,
    val apis: List<String>? = null,
    val node: String? = null,
    val inventory: String? = null,
    val name: String? = null,
    val widgets: List<Details>? = null,
    val isClosedBeta: Boolean? = null,
    val monSub:String? = null
)
