/*
 * Models the states a chat-style operation screen reacts to: a success payload, a failure message,
 * showing or hiding loading, and a confirmation popup.
 */
package com.adventnet.webmon.android.util

sealed class OperationChatResponseState(
    val data: Any? = null,
    val message: String? = null,
    val positiveButton: String? = null,
    val cancelButton: String? = null
) {
    class SUCCESS(data : Any?) : OperationChatResponseState(data = data)
    class FAILURE(message: String?) : OperationChatResponseState(message = message)
    class SHOWLOADING() : OperationChatResponseState()
    class HIDELOADING() : OperationChatResponseState()
    /**
     * The description is stored in message, so code handling the popup reads it from message along
     * with the optional button labels.
     */
    class SHOWCONFIRMATIONPOPUP(data: Any?, description: String, positiveButton: String?, cancelButton: String?) : OperationChatResponseState(data = data, message = description, positiveButton = positiveButton, cancelButton = cancelButton)
}
