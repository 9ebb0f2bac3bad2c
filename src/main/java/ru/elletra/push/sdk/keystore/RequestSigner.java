package ru.elletra.push.sdk.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import ru.elletra.push.sdk.logging.LogWriter;

/**
 * Signs push-server requests for one subscriber address. Each address gets an RSA key pair,
 * created on first use and kept in the SDK's private preferences; the public key goes to the
 * server with subscribe, and every later request carries a SHA256withRSA signature (base64) of
 * its significant fields.
 */
public class RequestSigner {
    private static final String PREFS = "wcs_request_signer";
    private static final Map<String, RequestSigner> instances = new HashMap<>();

    private final String address;
    private KeyPair keyPair;

    private RequestSigner(String address) {
        this.address = address;
    }

    public static synchronized RequestSigner getInstance(Context context, String address) {
        RequestSigner signer = instances.get(address);
        if (signer == null) {
            signer = new RequestSigner(address);
            instances.put(address, signer);
        }
        return signer;
    }

    public static RequestSigner forAddress(Context context, String address) {
        return getInstance(context, address);
    }

    /**
     * Base64 (no wrap) X.509 encoding of this address's public key, or null when no key could be
     * made.
     */
    public String getPublicKey(Context context) {
        KeyPair pair = keys(context);
        return pair == null ? null : Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Base64 (no wrap) SHA256withRSA signature of data, or null when signing fails (logged under
     * the endpoint name).
     */
    public String sign(Context context, String endpoint, String data) {
        try {
            KeyPair pair = keys(context);
            if (pair == null) return null;
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", endpoint, "error", null, e.getMessage(), 1, null, null, "request-signer");
            return null;
        }
    }

    private synchronized KeyPair keys(Context context) {
        if (keyPair != null) return keyPair;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String publicKey = prefs.getString("pub." + address, null);
        String privateKey = prefs.getString("priv." + address, null);
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            if (publicKey != null && privateKey != null) {
                PublicKey pub = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
                PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
                keyPair = new KeyPair(pub, priv);
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
                prefs.edit()
                        .putString("pub." + address, Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                        .putString("priv." + address, Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP))
                        .apply();
            }
        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", "keystore", "error", null, e.getMessage(), 1, null, null, "request-signer");
        }
        return keyPair;
    }
}
