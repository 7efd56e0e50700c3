/*
 * Carries a flattened SLA row as a Parcelable, so the reading constructor and writeToParcel must
 * keep one field order: string, double, double, string, string, string.
 */
package com.adventnet.webmon.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class SLAList(
    val target_name: String,
    val achieved: Double,
    val expected: Double,
    val TotalDownTime: String,
    val MonitorGroups: String,
    val colour: String
) : Parcelable {
    /**
     * Any null string read from the parcel becomes an empty string, so the non-null properties
     * always get a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    /**
     * Flags are ignored; moving these writes without changing the reading constructor would
     * misassign fields, for example achieved and expected would swap.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        with(parcel) {
            writeString(target_name)
            writeDouble(achieved)
            writeDouble(expected)
            writeString(TotalDownTime)
            writeString(MonitorGroups)
            writeString(colour)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<SLAList>{
        override fun createFromParcel(parcel: Parcel): SLAList {
            return SLAList(parcel)
        }

        override fun newArray(size: Int): Array<SLAList?> {
            return arrayOfNulls(size)
        }
    }

}
