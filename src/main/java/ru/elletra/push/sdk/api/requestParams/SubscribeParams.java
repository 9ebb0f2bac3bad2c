/*
 * Holds the fields of a subscribe request for one address and fetches that address's public key
 * once, in the constructor. The getters return the stored values as they are; the tokens array is
 * kept by reference, not copied.
 */
package ru.elletra.push.sdk.api.requestParams;

import android.content.Context;

import androidx.annotation.Keep;

import ru.elletra.push.sdk.keystore.RequestSigner;

@Keep
public class SubscribeParams {
    private final String address;
    private final String osType;
    private final String osVersion;
    private final String vendorInfo;
    private final String pubKey;
    private final String[] tokens;

    public SubscribeParams(Context context, String address, String osType, String osVersion, String vendorInfo, String[] tokens) {
        this.address = address;
        this.osType = osType;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
        // The key comes from RequestSigner for this same address, so a Context is needed here even
        // though it is not stored.
        this.pubKey = RequestSigner.forAddress(context, address).getPublicKey(context);
        this.tokens = tokens;
    }

    public String getAddress() {
        return address;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String[] getTokens() {
        return tokens;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }
}
