/*
 * Holds the data for one notification as a value object, with most properties fixed at
 * construction; only title, zaaid and statusIcon can be reassigned afterwards.
 */
package com.adventnet.webmon.android.data.model

import android.graphics.Bitmap

/**
 * No property has a default, so every caller passes all twenty; statusIcon alone is nullable,
 * letting a notification exist without a Bitmap. The generated equals and copy cover all twenty
 * properties.
 */
data class NotificationPOJO(val id: Int,
                            val badge: Int,
                            var title: String,
                            val subTitle: String,
                            val message: String,
                            val state: String,
                            val monId: String,
                            val outageId: String,
                            val icon:Int,
                            val hasAlarm:Boolean,
                            val isNewsletter:Boolean,
                            val newsletterUrl:String,
                            var zaaid:String,
                            var statusIcon:Bitmap?,
                            val hasTfa:Boolean,
                            val sessionId:String,
                            val requestTime:String,
                            val type:String,
                            val duration:String,
                            val uid:String)
