/*
 * Carries three nullable strings, min, max and avg, as a Parcelable so they can be passed between
 * Android components. The parcel constructor rebuilds an instance by reading the fields in the
 * same order that writeToParcel writes them.
 */
package com.adventnet.webmon.android.model

import android.os.Parcel
import android.os.Parcelable

//Min, Max and Avg values
data class WebPojo(val min : String?, val max : String?, val avg : String?) : Parcelable{
    /**
     * The reads must keep the min, max, avg order used in writeToParcel, or the values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
            ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(min)
        parcel.writeString(max)
        parcel.writeString(avg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebPojo> {
        override fun createFromParcel(parcel: Parcel): WebPojo {
            return WebPojo(parcel)
        }

        override fun newArray(size: Int): Array<WebPojo?> {
            return arrayOfNulls(size)
        }
    }
}
