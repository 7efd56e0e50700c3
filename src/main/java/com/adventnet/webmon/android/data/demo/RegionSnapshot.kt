package com.adventnet.webmon.android.data.demo

/**
 * Snapshot of a region: server-name + base-domain pair to rebuild
 * every region-prefixed URL.
 */
data class RegionSnapshot(
    val serverName: String?,
    val baseDomain: String?,
)
