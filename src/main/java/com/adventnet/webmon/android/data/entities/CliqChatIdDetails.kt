/*
 * Mutable holder pairing a chat id with an entity id.
 */
package com.adventnet.webmon.android.data.entities

class CliqChatIdDetails {

    var chatId : String = "0"

    lateinit var entityId: String

}
