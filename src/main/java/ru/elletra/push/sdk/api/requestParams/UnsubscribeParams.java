/*
 * Builds an unsubscribe request and signs it once, in the constructor, under the "unsubscribe"
 * key. The signed text is the address, then the joined tokens, then the note when one is present.
 * The getters only expose the stored values.
 */
package ru.elletra.push.sdk.api.requestParams;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import ru.elletra.push.sdk.keystore.RequestSigner;
import ru.elletra.push.sdk.utils.StringUtils;

import org.tinylog.Logger;

@Keep
public class UnsubscribeParams {

    private final String address;
    private final String[] tokens;
    private String note;
    private String signature;

    public UnsubscribeParams(Context context, String address, String[] tokens, String note) {
        this.address = address;
        this.tokens = tokens;
        this.note = note;

        // With an empty tokens array nothing is signed and signature stays null; a null array
        // throws NullPointerException on this line.
        if (tokens.length<1){
            Logger.error("both tokens empty");
            return;
        }

        String[] sortedTokens = tokens;
        String joinTokens = StringUtils.joinNonEmpty(sortedTokens);

        // TextUtils.isEmpty treats null and "" alike and leaves the note out. For example, address
        // "A" with joined tokens "T" signs "AT", and adding note "n" signs "ATn".
        if(TextUtils.isEmpty(note)){
            this.signature = RequestSigner.forAddress(context,address).sign(
                    context,
                    "unsubscribe",
                    String.format("%s%s", address, joinTokens));
        } else {
            if(TextUtils.isEmpty(note))
                return;
            this.signature = RequestSigner.forAddress(context,address).sign(
                    context,
                    "unsubscribe",
                    String.format("%s%s%s", address, joinTokens, note));
        }
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getSignature() {
        return signature;
    }

    public String[] getTokens() {
        return tokens;
    }
}
