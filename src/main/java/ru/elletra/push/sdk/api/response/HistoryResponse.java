/*
 * Gson model for a page of message history: a list of HistoryMessage items plus the flag read from
 * "moreMessagesForSent". Both fields are read-only through the getters.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.elletra.push.sdk.model.content.HistoryMessage;

@Keep
public class HistoryResponse {

    @SerializedName("moreMessagesForSent")
    @Expose
    private final Boolean moreMessagesForSent;
    @SerializedName("messages")
    @Expose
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
