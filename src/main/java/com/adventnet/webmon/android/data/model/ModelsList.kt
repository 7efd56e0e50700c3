/*
 * The top-level Gson shape: a service name with its Models list. Both default to empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ModelsList(@SerializedName("models") var models: ArrayList<Models> = ArrayList(),
                      @SerializedName("service") var service: String="")
