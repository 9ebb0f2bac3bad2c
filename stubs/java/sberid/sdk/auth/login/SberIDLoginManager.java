/*
 * STAND-IN for the Sber ID SDK (sberid.sdk.auth.login.SberIDLoginManager), which no public registry
 * serves. Only what the app calls: the builder of the authorization URI and the login call, which
 * opens that URI with ACTION_VIEW (the Sber app or a browser answers it and comes back through the
 * app's redirect URI with code and state).
 */
package sberid.sdk.auth.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SberIDLoginManager {

    /** OpenID Connect authorization endpoint that the URI is built on. */
    public static final String AUTHORIZE_URL = "https://online.sberbank.ru/CSAFront/oidc/authorize.do";

    public static SberIDBuilder sberIDBuilder() {
        return new SberIDBuilder();
    }

    /**
     * Opens the authorization URI. Returns false when nothing on the device can open it.
     */
    public boolean loginWithSberbankID(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Keeps the parameters of the authorization request and builds its URI. */
    public static final class SberIDBuilder {
        private String clientID;
        private String scope;
        private String state;
        private String nonce;
        private String redirectUri;

        public SberIDBuilder clientID(String clientID) {
            this.clientID = clientID;
            return this;
        }

        public SberIDBuilder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public SberIDBuilder state(String state) {
            this.state = state;
            return this;
        }

        public SberIDBuilder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public SberIDBuilder redirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Uri build() {
            Uri.Builder builder = Uri.parse(AUTHORIZE_URL).buildUpon()
                    .appendQueryParameter("response_type", "code");
            append(builder, "client_id", clientID);
            append(builder, "scope", scope);
            append(builder, "state", state);
            append(builder, "nonce", nonce);
            append(builder, "redirect_uri", redirectUri);
            return builder.build();
        }

        private static void append(Uri.Builder builder, String name, String value) {
            if (value != null) {
                builder.appendQueryParameter(name, value);
            }
        }
    }
}
