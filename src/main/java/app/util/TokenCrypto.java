/*
 * Encrypts and decrypts tokens, the PIN and the PIN counter with one AES key kept in the Android
 * Keystore under a single alias, using GCM without padding. Each encryption makes a fresh IV and
 * records it per TokenType, both in SessionStore and in a preferences vector entry. Decryption
 * reads the IV only from SessionStore, so SessionStore must hold the IV from the latest encryption
 * of that type. The Base64 wrappers get or create the key before encrypting. A missing key or a
 * failed decryption calls logout, which wipes preferences and opens the authorization screen.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.beltetro.android.activity.AuthorizationActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class TokenCrypto {
    public static final TokenCrypto instance = new TokenCrypto();

    private static final String BLOCK_MODE = "GCM";
    private static final String ENCRYPTION_PADDING = "NoPadding";
    /**
     * Must match the block mode and padding the key was generated with, because the keystore
     * refuses other modes for this key.
     */
    private static final String transformation = "AES/GCM/NoPadding";
    private TokenCrypto() {}

    private static final String keyStoreProvider = "AndroidKeyStore";
    /**
     * The one alias shared by every token type. getStoredKey looks only here, so keys made under
     * another alias are never found.
     */
    private static final String keyAlias = "key";
    private static final String resKey = "res_key";

    public final SecretKey createKey(String alias, Context context) {
        try {
            Intrinsics.checkNotNullParameter(alias, "alias");
            Intrinsics.checkNotNullParameter(context, "context");

            // The key is generated inside the Android Keystore. Generating again under an existing
            // alias replaces that key, and earlier ciphertexts then no longer decrypt.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", keyStoreProvider);
            // Randomized encryption stays required by default, so the keystore picks a fresh IV
            // when the cipher starts encrypting and rejects caller-supplied IVs.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(BLOCK_MODE).setEncryptionPaddings(ENCRYPTION_PADDING).build();
            keyGenerator.init(keyGenParameterSpec);

            SecretKey secretKey = keyGenerator.generateKey();
            Intrinsics.checkNotNullExpressionValue(secretKey, "keyGenerator.generateKey()");
            return secretKey;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final byte[] encrypt(String textToEncrypt, SecretKey secretKey, TokenType tokenType, Context context) {
        try {
            Intrinsics.checkNotNullParameter(textToEncrypt, "textToEncrypt");
            Intrinsics.checkNotNullParameter(secretKey, "secretKey");
            Intrinsics.checkNotNullParameter(tokenType, "tokenType");
            Intrinsics.checkNotNullParameter(context, "context");

            Cipher cipher = Cipher.getInstance(transformation);
            // No IV is passed, so the keystore generates a new random one, read back below with
            // getIV.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // The IV is saved to SessionStore and to the preferences vector entry for the type.
            // Only the SessionStore copy is read by decrypt here.
            switch (tokenType) {
                case REFRESH_TOKEN:
                    SessionStore sessionStore = SessionStore.instance;
                    byte[] refreshTokenIV = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(refreshTokenIV, "cipher.getIV()");
                    sessionStore.setRefreshTokenIv(refreshTokenIV);

                    SharedPreferences.Editor editor1 = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
                    editor1.putString("r_vector", Base64.encodeToString(sessionStore.getRefreshTokenIv(), Base64.DEFAULT));
                    editor1.apply();
                    break;
                case ACCESS_TOKEN:
                    SessionStore sessionStore2 = SessionStore.instance;
                    byte[] accessTokenIV = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(accessTokenIV, "cipher.getIV()");
                    sessionStore2.setAccessTokenIv(accessTokenIV);

                    SharedPreferences.Editor editor2 = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
                    editor2.putString("a_vector", Base64.encodeToString(sessionStore2.getAccessTokenIv(), Base64.DEFAULT));
                    editor2.apply();
                    break;
                case DEVICE_TOKEN:
                    SessionStore sessionStore3 = SessionStore.instance;
                    byte[] deviceTokenIV = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(deviceTokenIV, "cipher.getIV()");
                    sessionStore3.setDeviceTokenIv(deviceTokenIV);

                    SharedPreferences.Editor editor3 = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
                    editor3.putString("d_vector", Base64.encodeToString(sessionStore3.getDeviceTokenIv(), Base64.DEFAULT));
                    editor3.apply();
                    break;
                case PIN:
                    SessionStore sessionStore4 = SessionStore.instance;
                    byte[] pinIv = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(pinIv, "cipher.getIV()");
                    sessionStore4.setPinIv(pinIv);

                    SharedPreferences.Editor editor4 = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
                    editor4.putString("pin_vector", Base64.encodeToString(sessionStore4.getPinIv(), Base64.DEFAULT));
                    editor4.apply();
                    break;
                case PIN_COUNTER:
                    SessionStore sessionStore5 = SessionStore.instance;
                    byte[] pinCounterIv = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(pinCounterIv, "cipher.getIV()");
                    sessionStore5.setPinCounterIv(pinCounterIv);

                    SharedPreferences.Editor editor5 = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
                    editor5.putString("pin_counter_vector", Base64.encodeToString(sessionStore5.getPinCounterIv(), Base64.DEFAULT));
                    editor5.apply();
                    break;
            }

            // The text is encoded as UTF-8. For GCM, the doFinal output is the ciphertext with the
            // 128-bit authentication tag appended.
            byte[] bytes = textToEncrypt.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] encryptedByteArray = cipher.doFinal(bytes);
            Intrinsics.checkNotNullExpressionValue(encryptedByteArray, "encryptedByteArray");
            return encryptedByteArray;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Gets the stored key, or creates it on first use. It then encrypts, which updates the IV for
     * tokenType, and Base64-encodes the result.
     */
    public final String encryptToken(String token, TokenType tokenType, Context context) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(tokenType, "tokenType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            secretKey = createKey(keyAlias, context);
        }

        byte[] encryptedByteArray = encrypt(token, secretKey, tokenType, context);

        String base64String = Base64.encodeToString(encryptedByteArray, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(base64String, "base64String");
        return base64String;
    }

    /**
     * Same steps as encryptToken and encryptPinData. Only the parameter names differ.
     */
    public final String encryptPin(String pin, TokenType ivType, Context context) {
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(ivType, "IvType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            secretKey = createKey(keyAlias, context);
        }

        byte[] encryptedByteArray = encrypt(pin, secretKey, ivType, context);

        String base64String = Base64.encodeToString(encryptedByteArray, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(base64String, "base64String");
        return base64String;
    }

    public final String encryptPinData(String pin, TokenType ivType, Context context) {
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(ivType, "IvType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            secretKey = createKey(keyAlias, context);
        }

        byte[] encryptedByteArray = encrypt(pin, secretKey, ivType, context);

        String base64String = Base64.encodeToString(encryptedByteArray, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(base64String, "base64String");
        return base64String;
    }

    public final SecretKey getStoredKey(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");

            // Loads the keystore on each call. A missing alias gives null instead of an exception.
            KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
            keyStore.load(null);
            Key key = keyStore.getKey(keyAlias, null);
            if (key != null) {
                return (SecretKey) key;
            } else {
                return null;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rebuilds the GCM parameters from the IV that SessionStore holds for tokenType. The 128-bit
     * tag length matches what encryption produced.
     */
    public final String decrypt(byte[] encryptedData, SecretKey secretKey, TokenType tokenType, Context context) {
        try {
            Intrinsics.checkNotNullParameter(encryptedData, "encryptedData");
            Intrinsics.checkNotNullParameter(secretKey, "secretKey");
            Intrinsics.checkNotNullParameter(tokenType, "tokenType");
            Intrinsics.checkNotNullParameter(context, "context");

            Cipher cipher = Cipher.getInstance(transformation);
            SessionStore sessionStore = SessionStore.instance;
            GCMParameterSpec spec;

            // A null IV for the type makes GCMParameterSpec throw IllegalArgumentException, which
            // is rethrown.
            switch (tokenType) {
                case REFRESH_TOKEN:
                    byte[] refreshTokenIV = sessionStore.getRefreshTokenIv();
                    spec = new GCMParameterSpec(128, refreshTokenIV);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                    break;
                case ACCESS_TOKEN:
                    byte[] accessTokenIV = sessionStore.getAccessTokenIv();
                    spec = new GCMParameterSpec(128, accessTokenIV);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                    break;
                case DEVICE_TOKEN:
                    byte[] deviceTokenIV = sessionStore.getDeviceTokenIv();
                    spec = new GCMParameterSpec(128, deviceTokenIV);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                    break;
                case PIN:
                    byte[] pinIV = sessionStore.getPinIv();
                    spec = new GCMParameterSpec(128, pinIV);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                    break;
                case PIN_COUNTER:
                    byte[] pinCounterIV = sessionStore.getPinCounterIv();
                    spec = new GCMParameterSpec(128, pinCounterIV);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                    break;
            }

            String unencryptedString = null;
            try {
                // A wrong IV, altered data or a replaced key fails the tag check. That exception
                // is caught here and triggers logout.
                byte[] decode = cipher.doFinal(encryptedData);
                unencryptedString = new String(decode, Charsets.UTF_8);
            } catch (Exception e) {
                logout(context);
            }

            // After such a logout this throws UninitializedPropertyAccessException, so the method
            // never returns null.
            if (unencryptedString == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unencryptedString");
            }

            return unencryptedString;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns null only when the key is missing, after logout has already run.
     */
    public final String decryptToken(String tokenBase64, TokenType ivType, Context context) {
        Intrinsics.checkNotNullParameter(tokenBase64, "tokenBase64");
        Intrinsics.checkNotNullParameter(ivType, "IvType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            logout(context);
            return null;
        }

        byte[] decode = Base64.decode(tokenBase64, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(tokenBase64, Base64.DEFAULT)");

        return decrypt(decode, secretKey, ivType, context);
    }

    public final String decryptPin(String pinBase65, TokenType ivType, Context context) {
        Intrinsics.checkNotNullParameter(pinBase65, "pinBase65");
        Intrinsics.checkNotNullParameter(ivType, "IvType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            logout(context);
            return null;
        }

        byte[] decode = Base64.decode(pinBase65, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(pinBase65, Base64.DEFAULT)");

        return decrypt(decode, secretKey, ivType, context);
    }

    public final String decryptPinData(String pinBase65, TokenType ivType, Context context) {
        Intrinsics.checkNotNullParameter(pinBase65, "pinBase65");
        Intrinsics.checkNotNullParameter(ivType, "IvType");
        Intrinsics.checkNotNullParameter(context, "context");

        SecretKey secretKey = getStoredKey(context);
        if (secretKey == null) {
            logout(context);
            return null;
        }

        byte[] decode = Base64.decode(pinBase65, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(pinBase65, Base64.DEFAULT)");

        return decrypt(decode, secretKey, ivType, context);
    }

    public final void logout(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPreferences = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        // commit is synchronous, so preferences are empty before the authorization screen starts.
        // Unlike clearPrefsKeepAntifraud, this also drops the antifraud flag.
        sharedPreferences.edit().clear().commit();

        Intent intent = new Intent(context, AuthorizationActivity.class);
        ContextCompat.startActivity(context, intent, null);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each constant selects its own IV slot in SessionStore and its own vector key in preferences.
     * Values of different types therefore never overwrite each other's IV.
     */
    public enum TokenType {
        ACCESS_TOKEN,
        REFRESH_TOKEN,
        DEVICE_TOKEN,
        PIN,
        PIN_COUNTER,
    }
}
