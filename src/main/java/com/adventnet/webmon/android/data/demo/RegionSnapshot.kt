package com.adventnet.webmon.android.data.demo

/**
 * Snapshot of a region: server-name + base-domain pair to rebuild
 * every region-prefixed URL, with the time zone settings that go with it
 * (null where a key was not set).
 */
data class RegionSnapshot(
    val serverName: String?,
    val baseDomain: String?,
    val timeZone: String?,
    val timeZoneName: String?,
    val timeZoneNameValue: String?,
)
