/*
 * Participant entry that Gson maps to and from JSON under the keys user_id, can_write and
 * can_manage_participants, and that exposes the two permission flags to package code.
 */
package com.voximplant.sdk.internal.messaging;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class ConversationParticipantInternal {
    @SerializedName("user_id")
    @Expose
    private String mUserId;
    @SerializedName("can_write")
    @Expose
    private Boolean mCanWrite;
    @SerializedName("can_manage_participants")
    @Expose
    private Boolean mCanManageParticipants;

    /**
     * The primitive flags box into the Boolean fields, so objects built here never hold null
     * flags.
     */
    ConversationParticipantInternal(String userId, boolean canWrite, boolean canManageParticipants) {
        this.mUserId = userId;
        this.mCanWrite = canWrite;
        this.mCanManageParticipants = canManageParticipants;
    }

    boolean canManageParticipants(){
        return mCanManageParticipants;
    }

    boolean canWrite(){
        return mCanWrite;
    }

    public String getUserId() {
        return mUserId;
    }
}
