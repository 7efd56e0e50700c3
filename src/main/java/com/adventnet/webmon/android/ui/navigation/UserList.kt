/*
 * Carries a monitor's id, its name and its list of outage users between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: two
 * strings, then a typed list.
 */
package com.adventnet.webmon.android.ui.navigation

import android.os.Parcel
import android.os.Parcelable

data class UserList(val monitorId: String?, val monitorName: String?, val outageUserList: List<OutageUserList>) :  Parcelable {
    companion object CREATOR
        : Parcelable.Creator<UserList> {
        override fun createFromParcel(parcel: Parcel) = UserList(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UserList>(size)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(OutageUserList.CREATOR) as ArrayList<OutageUserList>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monitorId)
        parcel.writeString(monitorName)
        parcel.writeTypedList(outageUserList)
    }

    /**
     * Zero means the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
