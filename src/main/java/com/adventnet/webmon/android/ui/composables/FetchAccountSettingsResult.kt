/*
 * Asks the remote data source for the response string of the account settings API URL held by
 * urlUtils.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.InstanceClass

suspend fun fetchAccountSettingsResult(
        instances: InstanceClass
) = instances.remoteDataSource.getResponseString(
        instances.urlUtils.accountSettingsApi
)
