/*
 * Pairs a response-details string with a monitor-group string and makes the pair Parcelable,
 * writing and reading both strings in the same order.
 */
package com.adventnet.webmon.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class SLAResponseTimeList(
    val responseDetails: String,
    val monitorGroup: String
) : Parcelable {
    /**
     * Reads responseDetails first, then monitorGroup, matching writeToParcel; a null string
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(responseDetails)
            writeString(monitorGroup)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the static entry point the Parcelable framework uses to rebuild single instances
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<SLAResponseTimeList> {
        override fun createFromParcel(parcel: Parcel): SLAResponseTimeList {
            return SLAResponseTimeList(parcel)
        }

        override fun newArray(size: Int): Array<SLAResponseTimeList?> {
            return arrayOfNulls(size)
        }
    }
}
