package app.util;

import app.resources2.AppStateUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfig {

    public static final ApiConfig INSTANCE = new ApiConfig();
    private static String baseUrl;
    private static Boolean loggingEnabled;
    /** The bank's site, where the documents that the app opens by link (PDFs) lie. */
    private static String siteUrl = "https://www.bank.example/";
    /** The address lookup service (app.qualavel.QualavelPresenter). */
    private static String qualavelUrl = "https://qualavel-api.ru/api.php?";

    static {
        baseUrl = "https://app.example/api/public/";

        // Read once when the class loads, so later reassignments of AppStateUtils.loggingEnabled
        // are not seen here.
        loggingEnabled = AppStateUtils.loggingEnabled;
    }

    private ApiConfig() {
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The field is static, so the new base applies to every later getBaseUrl caller.
     */
    public final void setBaseUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        baseUrl = url;
    }

    public final String getSiteUrl() {
        return siteUrl;
    }

    public final void setSiteUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        siteUrl = url;
    }

    public final String getQualavelUrl() {
        return qualavelUrl;
    }

    public final void setQualavelUrl(String url) {
        qualavelUrl = url;
    }

    public final Boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public final void setLoggingEnabled(Boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * True while the UAT server is selected: the server switch turns logging on only for UAT (and
     * off for the development server). The UAT server is checked against the platform's trusted
     * certificates instead of the pinned ones.
     */
    public final boolean getUatServer() {
        return Boolean.TRUE.equals(loggingEnabled);
    }
}
