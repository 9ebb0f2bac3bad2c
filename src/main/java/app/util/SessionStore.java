/*
 * Holds the session tokens and their IVs in static fields, so every caller of instance or INSTANCE
 * shares one set of values for the whole process. loadSession fills them from a private
 * SharedPreferences file. The IVs are Base64-decoded first, then the access, refresh and device
 * tokens go through TokenCrypto.instance.decryptToken, while the recovery token is taken as
 * stored. The setters change memory only, as nothing here writes the preferences back.
 * clearSession empties the tokens and the expiry and then calls loadSession again.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SessionStore {
    public static final SessionStore instance = new SessionStore();
    /** The same holder under the name Kotlin-style callers use. */
    public static final SessionStore INSTANCE = instance;
    /**
     * Tokens start as empty strings, which isSessionIncomplete treats as missing.
     */
    private static String accessToken = "";
    /**
     * Set only through setTokenExpiry and zeroed by clearSession; loadSession does not read it.
     */
    private static long tokenExpiry;
    /**
     * The IV arrays are public and can be written directly, bypassing the setters' null check; the
     * getters throw while one is null.
     */
    public static byte[] accessTokenIv;
    private static String refreshToken = "";
    public static byte[] refreshTokenIv;
    private static String deviceToken = "";
    public static byte[] deviceTokenIv;
    private static String recoveryToken = "";
    public static byte[] pinIv;
    public static byte[] pinCounterIv;

    private SessionStore() {
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final long getTokenExpiry() {
        return tokenExpiry;
    }

    /**
     * Null until loadSession or a setter runs. The null path calls Intrinsics.throwUninitializedPropertyAccessException with the field
     * name and returns null, not an empty array; the other IV getters do the same.
     */
    public final byte[] getAccessTokenIv() {
        byte[] iv = accessTokenIv;
        if (iv != null) {
            return iv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("accessTokenIv");
        return null;
    }

    public final String getDeviceToken() {
        return deviceToken;
    }

    public final byte[] getDeviceTokenIv() {
        byte[] iv = deviceTokenIv;
        if (iv != null) {
            return iv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceTokenIv");
        return null;
    }

    public final byte[] getPinCounterIv() {
        byte[] iv = pinCounterIv;
        if (iv != null) {
            return iv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pinCounterIv");
        return null;
    }

    public final byte[] getPinIv() {
        byte[] iv = pinIv;
        if (iv != null) {
            return iv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pinIv");
        return null;
    }

    public final String getRecoveryToken() {
        return recoveryToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final byte[] getRefreshTokenIv() {
        byte[] iv = refreshTokenIv;
        if (iv != null) {
            return iv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("refreshTokenIv");
        return null;
    }

    public final void loadSession(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        // Each IV is kept Base64-encoded under its own key and is decoded with DEFAULT flags
        // before its setter stores it.
        byte[] decode = Base64.decode(prefs.getString("a_vector", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(prefs.getString(\"…or\", \"\"), Base64.DEFAULT)");
        setAccessTokenIv(decode);
        byte[] decode2 = Base64.decode(prefs.getString("r_vector", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode2, "decode(prefs.getString(\"…or\", \"\"), Base64.DEFAULT)");
        setRefreshTokenIv(decode2);
        byte[] decode3 = Base64.decode(prefs.getString("d_vector", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode3, "decode(prefs.getString(\"…or\", \"\"), Base64.DEFAULT)");
        setDeviceTokenIv(decode3);
        String string = prefs.getString("recoveryToken", "");
        // Taken as stored, without decryption; a null read becomes an empty string.
        recoveryToken = string == null ? "" : string;
        // The PIN IVs load only when pin_vector exists. Otherwise pinIv and pinCounterIv keep
        // their prior values, which are null on a first load, and their getters throw.
        if (prefs.contains("pin_vector")) {
            byte[] decode4 = Base64.decode(prefs.getString("pin_vector", ""), Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(decode4, "decode(prefs.getString(\"…or\", \"\"), Base64.DEFAULT)");
            setPinIv(decode4);
            byte[] decode5 = Base64.decode(prefs.getString("pin_counter_vector", ""), Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(decode5, "decode(prefs.getString(\"…or\", \"\"), Base64.DEFAULT)");
            setPinCounterIv(decode5);
        }
        // With an empty access-token IV no token is decrypted, and the in-memory tokens keep their
        // current values; after clearSession that means all of them stay empty.
        if (getAccessTokenIv().length == 0) {
            return;
        }
        TokenCrypto tokenCrypto = TokenCrypto.instance;
        String string2 = prefs.getString("accessToken", "");
        Intrinsics.checkNotNull(string2);
        // checkNotNull throws NullPointerException if decryption returns null, and the fields
        // assigned before that point stay as they are.
        String decryptToken = tokenCrypto.decryptToken(string2, TokenCrypto.TokenType.ACCESS_TOKEN, context);
        Intrinsics.checkNotNull(decryptToken);
        accessToken = decryptToken;
        String string3 = prefs.getString("refreshToken", "");
        Intrinsics.checkNotNull(string3);
        String decryptToken2 = tokenCrypto.decryptToken(string3, TokenCrypto.TokenType.REFRESH_TOKEN, context);
        Intrinsics.checkNotNull(decryptToken2);
        refreshToken = decryptToken2;
        // The device token is decrypted only when a non-empty value is stored; an empty one leaves
        // deviceToken as it was.
        if (!StringsKt.equals(prefs.getString("deviceToken", ""), "", false)) {
            String string4 = prefs.getString("deviceToken", "");
            Intrinsics.checkNotNull(string4);
            String decryptToken3 = tokenCrypto.decryptToken(string4, TokenCrypto.TokenType.DEVICE_TOKEN, context);
            Intrinsics.checkNotNull(decryptToken3);
            deviceToken = decryptToken3;
        }
    }

    /**
     * True when any of the three tokens is empty; the recovery token is not checked. For example,
     * if clearSession runs while access and refresh tokens are stored but no device token is,
     * deviceToken stays "" and this returns true.
     */
    public final boolean isSessionIncomplete() {
        return Intrinsics.areEqual(accessToken, "") || Intrinsics.areEqual(refreshToken, "") || Intrinsics.areEqual(deviceToken, "");
    }

    public final void setAccessToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        accessToken = value;
    }

    public final void setTokenExpiry(long value) {
        tokenExpiry = value;
    }

    public final void setAccessTokenIv(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        accessTokenIv = value;
    }

    public final void setDeviceToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        deviceToken = value;
    }

    public final void setDeviceTokenIv(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        deviceTokenIv = value;
    }

    /**
     * After the reset, loadSession reads the preferences again, so tokens still stored there are
     * decrypted back into memory; tokenExpiry alone stays zero.
     */
    public final void clearSession(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        accessToken = "";
        refreshToken = "";
        deviceToken = "";
        tokenExpiry = 0L;
        loadSession(context);
    }

    public final void setPinCounterIv(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        pinCounterIv = value;
    }

    public final void setPinIv(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        pinIv = value;
    }

    public final void setRecoveryToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        recoveryToken = value;
    }

    public final void setRefreshToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        refreshToken = value;
    }

    public final void setRefreshTokenIv(byte[] value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        refreshTokenIv = value;
    }
}
