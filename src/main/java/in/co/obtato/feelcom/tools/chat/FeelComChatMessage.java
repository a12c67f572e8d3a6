/*
 * Chat message whose fields are set once in the constructor. The time is stamped there in
 * milliseconds since the epoch, so it records when the object was built, not when the message was
 * sent or received.
 */
package in.co.obtato.feelcom.tools.chat;

import java.util.Date;

/** One chat message: its text, who sent it and when it was made. */
public class FeelComChatMessage {
    private String messageText;
    private String messageUser;
    private long messageTime;

    public FeelComChatMessage(String messageText, String messageUser) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.messageTime = new Date().getTime();
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
