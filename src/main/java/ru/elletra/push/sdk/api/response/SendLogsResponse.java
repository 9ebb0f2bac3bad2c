/*
 * Gson model for the reply to a log upload: a status string plus an optional nested LoggingControl
 * read from "sdk-logging-control". LoggingControl carries a log level, a send-logs value held as
 * an int, and vendor and SDK-version lists, all under hyphenated JSON names. Neither class has
 * setters.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SendLogsResponse {

    @Expose
    @SerializedName("status")
    private final String status;
    @Expose
    @SerializedName("sdk-logging-control")
    private final LoggingControl loggingControl;

    public SendLogsResponse(String status, LoggingControl loggingControl) {
        this.status = status;
        this.loggingControl = loggingControl;
    }

    public LoggingControl getLoggingControl() {
        return loggingControl;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SendLogsResponse{" +
                "status='" + status + '\'' +
                ", loggingControl=" + loggingControl +
                '}';
    }

    @Keep
    public static class LoggingControl {
        @Expose
        @SerializedName("log-level")
        private final String logLevel;
        @Expose
        @SerializedName("send-logs")
        private final int sendLogs;
        @Expose
        @SerializedName("vendor")
        private final List<String> vendorList;
        @Expose
        @SerializedName("android-sdk-version")
        private final List<String> sdkVersionList;

        public LoggingControl(String logLevel, int sendLogs, List<String> vendorList, List<String> sdkVersionList) {
            this.logLevel = logLevel;
            this.sendLogs = sendLogs;
            this.vendorList = vendorList;
            this.sdkVersionList = sdkVersionList;
        }

        public String getLogLevel() {
            return logLevel;
        }

        public List<String> getSdkVersionList() {
            return sdkVersionList;
        }

        public int getSendLogs() {
            return sendLogs;
        }

        public List<String> getVendorList() {
            return vendorList;
        }

        @Override
        public String toString() {
            return "LoggingControl{" +
                    "logLevel=" + logLevel +
                    ", sendLogs=" + sendLogs +
                    ", vendorList=" + vendorList +
                    ", sdkVersionList=" + sdkVersionList +
                    '}';
        }
    }
}
