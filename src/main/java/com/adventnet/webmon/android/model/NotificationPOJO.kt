/*
 * Carries a notification's display fields plus its monitor, newsletter, session and timing data;
 * only title, zaaid and statusIcon can change after construction.
 */
package com.adventnet.webmon.android.model

import android.graphics.Bitmap

data class NotificationPOJO (val id : Int,
                        val badge : Int,
                        var title : String,
                        val subTitle : String,
                        val message : String,
                        val state : String,
                        val monId : String,
                        val icon : Int,
                        val hasAlarm : Boolean,
                        val isNewsletter: Boolean,
                        val newsletterUrl : String,
                        var zaaid : String,
                        var statusIcon: Bitmap?,
                        val hasTfa : Boolean,
                        val sessionId: String,
                        val requestTime : String,
                        val type : String,
                        val duration : String
)
