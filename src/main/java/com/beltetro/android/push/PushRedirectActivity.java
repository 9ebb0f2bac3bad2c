/*
 * Routes a tap on a push notification to the right screen, then closes itself. If the session is
 * alive it opens the main screen, otherwise the authorization screen, each with a different marker
 * extra.
 */
package com.beltetro.android.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.MainScreenActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.push.SessionManager;

public final class PushRedirectActivity extends AppCompatActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Whether the session is alive alone decides the target screen. No data from the push is
        // passed on.
        if (SessionManager.INSTANCE.isSessionAlive()) {
            Intent intent = new Intent(this, MainScreenActivity.class);
            // The empty value carries no data. The receiving screen can only test that this key is
            // present.
            intent.putExtra("pushClickWithoutAuth", "");
            startActivity(intent);
            Log.i("session", "start_main_screen");
        } else {
            Intent intent = new Intent(this, AuthorizationActivity.class);
            // A different key is used here, so the authorization screen can tell that it was
            // opened from a push tap.
            intent.putExtra("pushClickEvent", "");
            startActivity(intent);
        }
        // Runs after startActivity in both branches, so this activity closes and leaves only the
        // started screen.
        finish();
        Log.i("session", "PushRedirectActivity_onCreate");
    }
}
