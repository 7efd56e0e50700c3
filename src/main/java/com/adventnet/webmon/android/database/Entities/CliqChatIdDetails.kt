/*
 * Holds an entity id paired with a chat id that defaults to "0".
 */
package com.adventnet.webmon.android.database.Entities

class CliqChatIdDetails() {
    lateinit var entityId: String
    var chatId = "0"
}
