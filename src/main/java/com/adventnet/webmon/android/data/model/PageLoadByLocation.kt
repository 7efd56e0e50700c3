package com.adventnet.webmon.android.data.model

/**
 * One location's page-load entry of the page-load-time-by-location widget. Its only user, the
 * list's content-type lookup, reads no field of it.
 */
class PageLoadByLocation
