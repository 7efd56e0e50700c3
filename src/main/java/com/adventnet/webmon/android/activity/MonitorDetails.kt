/*
 * Carries a monitor's name and id and makes them Parcelable, so they can be written to a Parcel
 * and rebuilt from it.
 */
package com.adventnet.webmon.android.activity

import android.os.Parcel
import android.os.Parcelable

data class MonitorDetails(
    val name: String,
    val monitorId: String
): Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, name first, then id; a null string
     * throws NullPointerException at !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(monitorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MonitorDetails> {
        override fun createFromParcel(parcel: Parcel): MonitorDetails {
            return MonitorDetails(parcel)
        }

        override fun newArray(size: Int): Array<MonitorDetails?> {
            return arrayOfNulls(size)
        }
    }

}
