/*
 * A muted-item record that implements Parcelable so Android can pass it between components.
 */
package com.adventnet.webmon.android.ui.navigation

import android.os.Parcel
import android.os.Parcelable

data class MutedItems (
    val reason: String? = "",
    val mutedTime: String = "",
    val monitors: List<String> = emptyList(),
    val monitorGroups: List<String> = emptyList(),
    val category: String = ""

) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them, and a null read becomes an
     * empty string or list.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.createStringArrayList() ?: emptyList(), parcel.createStringArrayList() ?: emptyList(), parcel.readString() ?: "")

    /**
     * Write order is reason, mutedTime, monitors, monitorGroups, category; any change must be made
     * in the constructor too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        parcel.writeString(mutedTime)
        parcel.writeStringList(monitors)
        parcel.writeStringList(monitorGroups)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    /**
     * Android uses this creator to rebuild MutedItems instances and arrays of them from parcels.
     */
    companion object CREATOR : Parcelable.Creator<MutedItems> {
        override fun createFromParcel(parcel: Parcel): MutedItems {
            return MutedItems(parcel)
        }

        override fun newArray(size: Int): Array<MutedItems?> {
            return arrayOfNulls(size)
        }
    }
}
