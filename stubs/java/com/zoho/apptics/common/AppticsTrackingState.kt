// Stand-in for com.zoho.apptics.common.AppticsTrackingState (outside analytics SDK, not served): the consent states the app stores and reads back.
package com.zoho.apptics.common

enum class AppticsTrackingState {
    UNKNOWN,
    NO_TRACKING,
    USAGE_AND_CRASH_TRACKING_WITH_PII,
    USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
    ONLY_USAGE_TRACKING_WITH_PII,
    ONLY_USAGE_TRACKING_WITHOUT_PII,
    ONLY_CRASH_TRACKING_WITH_PII,
    ONLY_CRASH_TRACKING_WITHOUT_PII
}
