/*
 * Gson model of a subscriber: address, OS type, OS version, vendor info and a SubscriberAttributes
 * object, each under a JSON name equal to its field name. Values are set by the constructor or by
 * Gson and read only through the getters. toString prints every field and relies on
 * SubscriberAttributes for the attribute text.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import attributes.SubscriberAttributes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SubscriberInfo {

    @SerializedName("address")
    @Expose
    private final String address;

    @SerializedName("osType")
    @Expose
    private final String osType;

    @SerializedName("osVersion")
    @Expose
    private final String osVersion;

    @SerializedName("vendorInfo")
    @Expose
    private final String vendorInfo;

    @SerializedName("attributes")
    @Expose
    private SubscriberAttributes attributes;

    public SubscriberInfo(String address, String osType, String osVersion, String vendorInfo, SubscriberAttributes attributes) {
        this.address = address;
        this.osType = osType;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
        this.attributes = attributes;
    }

    public String getAddress() {
        return address;
    }

    public SubscriberAttributes getAttributes() {
        return attributes;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    @Override
    public String toString() {
        return "SubscriberInfo{" +
                "address='" + address + '\'' +
                ", osType='" + osType + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", vendorInfo='" + vendorInfo + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
