/*
 * Holds a notification status update and signs it once, in the constructor, under the
 * "notifications" key. The signed text joins address, message id and status, and appends the cloud
 * type only when one is given. The order of the fields in the signed text is fixed, so changing it
 * changes every signature.
 */
package ru.elletra.push.sdk.api.requestParams;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import ru.elletra.push.sdk.keystore.RequestSigner;

@Keep
public class UpdateStatusParams {

    private final String address;
    private final String messageId;
    private final String status;
    private final String cloudType;
    private final String signature;

    public UpdateStatusParams(Context context, String address, String messageId, String status, String cloudType) {
        this.address = address;
        this.messageId = messageId;
        this.status = status;
        this.cloudType = cloudType;
        // TextUtils.isEmpty treats null and "" alike. Address "A", message "M1" and status "read"
        // sign "AM1read" with no cloud type, and "AM1readX" with cloud type "X". A null message id
        // or status is formatted as the text "null".
        this.signature = TextUtils.isEmpty(cloudType)
                ?
                RequestSigner.forAddress(context, address).sign(
                        context,
                        "notifications",
                        String.format("%s%s%s",
                                address,
                                messageId,
                                status))
                :
                RequestSigner.forAddress(context, address).sign(
                        context,
                        "notifications",
                        String.format("%s%s%s%s",
                                address,
                                messageId,
                                status,
                                cloudType));
    }

    public String getAddress() {
        return address;
    }

    public String getCloudType() {
        return cloudType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "UpdateStatusParams{" +
                "address='" + address + '\'' +
                ", messageId='" + messageId + '\'' +
                ", status='" + status + '\'' +
                ", cloudType='" + cloudType + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
