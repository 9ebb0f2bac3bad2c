package com.beltetro.android;

/**
 * What the Android Gradle plugin would generate for this app; the Maven build has no such step.
 * Only APPLICATION_ID is used (the FileProvider authority is APPLICATION_ID + ".provider").
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.beltetro.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
