/*
 * Extends the base response shape with a list of messages. The list stays null until it is set.
 */
package com.beltetro.android.api.pojo.response;

import java.util.List;

public class BasicMessageableResponse extends BasicResponse {

    public List<Message> messages;

    public final List<Message> getMessages() {
        return messages;
    }

    public final void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
