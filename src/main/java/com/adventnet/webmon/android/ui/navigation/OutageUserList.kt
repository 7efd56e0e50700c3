/*
 * Carries one outage record as seven strings that Android components can pass to each other
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * because fields are read back by position. CREATOR rebuilds instances from that stream. equals,
 * hashCode and toString cover all seven fields, so two records with the same values behave as
 * equal, like a data class.
 */
package com.adventnet.webmon.android.ui.navigation

import android.os.Parcel
import android.os.Parcelable

public class OutageUserList(
    val monitorId: String,
    val outageId: String,
    val duration: String,
    val startTime: String,
    val endTime: String,
    val reason: String,
    val latestComment: String
) : Parcelable {
    /// constructor
    public constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    /// write to parcel method
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the read order in the Parcel constructor; swapping two lines
        // here would silently swap those fields on the receiving side.
        parcel.writeString(monitorId)
        parcel.writeString(outageId)
        parcel.writeString(duration)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(reason)
        parcel.writeString(latestComment)
    }

    /// describe contents()
    override fun describeContents(): Int {
        // Zero marks the parcel as holding no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutageUserList> {
        override fun createFromParcel(parcel: Parcel): OutageUserList {
            // The Parcel constructor turns any null string it reads into an empty string, so the
            // fields of the rebuilt object are never null.
            return OutageUserList(parcel)
        }

        override fun newArray(size: Int): Array<OutageUserList?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutageUserList) return false
        if (monitorId != other.monitorId) return false
        if (outageId != other.outageId) return false
        if (duration != other.duration) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (reason != other.reason) return false
        if (latestComment != other.latestComment) return false
        return true
    }

    override fun hashCode(): Int {
        // Field hashes are folded with the multiplier 31 in the same order that equals compares
        // them, so equal records always get the same hash.
        var result = monitorId.hashCode()
        result = 31 * result + outageId.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + latestComment.hashCode()
        return result
    }

    override fun toString(): String {
        return "OutageUserList(monitorId=$monitorId, outageId=$outageId, duration=$duration, startTime=$startTime, endTime=$endTime, reason=$reason, latestComment=$latestComment)"
    }
}
