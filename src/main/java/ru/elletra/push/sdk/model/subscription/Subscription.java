/*
 * Holds one device's push subscription: client, device, address, OS version and vendor info fixed
 * at construction, plus mutable tokens for three push services and two flags. The short
 * constructor leaves all tokens null and both flags false. The long one sets the tokens and isNew
 * and explicitly clears resubscribe. Setters exist only for the tokens and flags.
 */
package ru.elletra.push.sdk.model.subscription;

import androidx.annotation.Keep;

@Keep
public class Subscription {

    /**
     * The five identity fields are final and have no setters, so a change of any of them needs a
     * new instance.
     */
    private final String clientId;

    private final String deviceId;

    private final String address;

    private final String osVersion;

    private final String vendorInfo;

    /**
     * Each token stays null until it is set through a constructor or its setter.
     */
    private String googleToken;

    private String huaweiToken;

    private String xiaomiToken;

    /**
     * false unless setResubscribe is called; neither constructor sets it to true.
     */
    private boolean resubscribe;

    private boolean isNew;

    /**
     * Tokens stay null and both flags false with this constructor.
     */
    public Subscription(String clientId, String deviceId, String address, String osVersion,
                        String vendorInfo) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.address = address;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
    }

    public Subscription(
            String clientId,
            String deviceId,
            String address,
            String osVersion,
            String vendorInfo,
            String googleToken,
            String huaweiToken,
            String xiaomiToken,
            boolean isNew
    ) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.address = address;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
        this.googleToken = googleToken;
        this.huaweiToken = huaweiToken;
        this.xiaomiToken = xiaomiToken;
        // This assignment only restates the default, so a new instance never starts with
        // resubscribe set.
        this.resubscribe = false;
        this.isNew = isNew;
    }

    public String getAddress() {
        return address;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    public String getXiaomiToken() {
        return xiaomiToken;
    }

    public void setXiaomiToken(String xiaomiToken) {
        this.xiaomiToken = xiaomiToken;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Reads the resubscribe flag; the name has no "is" or "get" prefix.
     */
    public boolean resubscribe() {
        return resubscribe;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public void setHuaweiToken(String huaweiToken) {
        this.huaweiToken = huaweiToken;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setResubscribe(boolean resubscribe) {
        this.resubscribe = resubscribe;
    }

    /**
     * Includes all three tokens and resubscribe but leaves out isNew.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "clientId='" + clientId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", address='" + address + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", vendorInfo='" + vendorInfo + '\'' +
                ", googleToken='" + googleToken + '\'' +
                ", huaweiToken='" + huaweiToken + '\'' +
                ", xiaomiToken='" + xiaomiToken + '\'' +
                ", resubscribe=" + resubscribe +
                '}';
    }
}
