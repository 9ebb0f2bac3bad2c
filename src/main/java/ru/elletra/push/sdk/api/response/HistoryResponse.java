package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import java.util.List;

import mc.a_2;
import mc.c_2;

import ru.elletra.push.sdk.model.content.HistoryMessage;

/**
 * A list of history messages plus a flag. The flag is a boxed Boolean and may be null, so compare
 * it with Boolean.TRUE instead of unboxing it.
 */
@Keep
public class HistoryResponse {

    @c_2("moreMessagesForSent")
    @a_2
    private final Boolean moreMessagesForSent;
    @c_2("messages")
    @a_2
    private final List<HistoryMessage> messages;

    public HistoryResponse(Boolean moreMessagesForSent, List<HistoryMessage> messages) {
        this.moreMessagesForSent = moreMessagesForSent;
        this.messages = messages;
    }

    public List<HistoryMessage> getMessages() {
        return messages;
    }

    public Boolean getMoreMessagesForSent() {
        return moreMessagesForSent;
    }

    @Override
    public String toString() {
        return "HistoryResponse{" +
                "moreMessagesForSent=" + moreMessagesForSent +
                ", messages=" + messages +
                '}';
    }
}
