/*
 * Mutable pairing of a monitor id with its display name.
 */
package com.adventnet.webmon.android.data.entities

class TechNameEntity(var monitorId: String, var displayName: String) {
}
