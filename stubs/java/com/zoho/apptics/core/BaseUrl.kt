// Stand-in for com.zoho.apptics.core's getBaseUrl(Context) (outside analytics SDK, not served): names the data centre analytics belong to; here the sign-in base URL the app configured, so a data-centre switch changes it.
@file:JvmName("BaseUrl")

package com.zoho.apptics.core

import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMConfig

fun getBaseUrl(context: Context): String? = IAMConfig.getInstance().accountsBaseUrl
