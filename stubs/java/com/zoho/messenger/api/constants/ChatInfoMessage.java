// Stand-in for com.zoho.messenger.api.constants.ChatInfoMessage (outside messaging socket SDK, not served): an info message the chat facades pass through.
package com.zoho.messenger.api.constants;

public class ChatInfoMessage {
    public ChatInfoMessage() {
    }
}
