/*
 * Holds one disk's usage figures, read by Gson from snake_case JSON keys such as "disk_used_size".
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null, so sizes stay text and absent keys stay
 * null.
 */
data class DiskDetails(
    @SerializedName("disk_used") var diskUsed: String? = null,
    @SerializedName("disk_name") var diskName: String? = null,
    @SerializedName("disk_size") var diskSize: String? = null,
    @SerializedName("disk_file_system") var diskFileSystem: String? = null,
    @SerializedName("disk_used_size") var diskUsedSize: String? = null,
    @SerializedName("disk_free_size") var diskFreeSize: String? = null
)
