package com.adventnet.webmon.android.data.entities

/**
 * One row of the `techList` table (data/db/AppDatabase_Impl): a monitor id and a display name.
 */
class TechList {
    var monitorId: String = ""
    var displayName: String = ""
}
