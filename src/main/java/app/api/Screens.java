package app.api;

import android.content.Context;
import android.content.Intent;

/**
 * The screens that the network layer itself opens (login after a lost session, main screen with
 * a server message). They are named here by class name so that app.api and app.util do not
 * depend on the screen classes, which in turn depend on the network layer.
 */
public final class Screens {
    public static final String AUTHORIZATION = "com.beltetro.android.activity.AuthorizationActivity";
    public static final String MAIN_SCREEN = "com.beltetro.android.activity.MainScreenActivity";

    private Screens() {
    }

    /** An explicit intent for the screen of the given class name in this app. */
    public static Intent intent(Context context, String screenClassName) {
        return new Intent().setClassName(context, screenClassName);
    }
}
