/*
 * Holds a subscriber update, with an optional new address and optional attributes, and signs it in
 * the constructor under the "subscriber/update" key. The key used is always the one for the
 * current address. The attributes are flattened into the signed text as key then value for each
 * entry, in key order.
 */
package ru.elletra.push.sdk.api.requestParams;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.TreeMap;

import ru.elletra.push.sdk.keystore.RequestSigner;

@Keep
public class UpdateSubscriberParams {

    private final String signature;
    private final String address;
    private String updateAddress;
    private TreeMap<String, String> attributes;

    public UpdateSubscriberParams(Context context, String address, String updateAddress, TreeMap<String, String> attributes) {
        this.address = address;

        // TreeMap iterates by sorted key, so {b=2, a=1} always flattens to "a1b2" whatever the
        // insertion order. A null map leaves the text empty and the attributes field null.
        StringBuilder map = new StringBuilder();
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                map.append(entry.getKey());
                map.append(entry.getValue());
            }
            this.attributes = attributes;
        }
        // Only a non-null new address goes into the payload and the field. Address "A" with new
        // address "B" and the map above signs "ABa1b2"; without a new address it signs "Aa1b2". An
        // empty but non-null new address still takes the second branch.
        if (updateAddress == null) {
            this.signature = RequestSigner.forAddress(context, address).sign(
                    context,
                    "subscriber/update",
                    String.format("%s%s",
                            address,
                            map));
        } else {
            this.updateAddress = updateAddress;
            this.signature = RequestSigner.forAddress(context, address).sign(
                    context,
                    "subscriber/update",
                    String.format("%s%s%s",
                            address,
                            updateAddress,
                            map));
        }
    }

    public String getAddress() {
        return address;
    }

    public TreeMap<String, String> getAttributes() {
        return attributes;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public String getSignature() {
        return signature;
    }
}
