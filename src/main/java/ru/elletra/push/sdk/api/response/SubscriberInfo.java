package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import attributes.SubscriberAttributes;
import mc.a_2;
import mc.c_2;

/**
 * Describes a subscriber: its address, OS type and version, and vendor info.
 */
@Keep
public class SubscriberInfo {

    @c_2("address")
    @a_2
    private final String address;

    @c_2("osType")
    @a_2
    private final String osType;

    @c_2("osVersion")
    @a_2
    private final String osVersion;

    @c_2("vendorInfo")
    @a_2
    private final String vendorInfo;

    @c_2("attributes")
    @a_2
    private SubscriberAttributes attributes;

    public SubscriberInfo(String address, String osType, String osVersion, String vendorInfo, SubscriberAttributes attributes) {
        this.address = address;
        this.osType = osType;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
    }

    public String getAddress() {
        return address;
    }

    public SubscriberAttributes getAttributes() {
        return null;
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
                ", attributes=" + null +
                '}';
    }
}
