/*
 * Gives the Firebase messaging token as an RxJava Single, or "disable" when enabled is false; the
 * Firebase task's completion listener settles the Single.
 */
package tokens;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;

/**
 * Firebase push token for the self-check subscription; "disable" when Google push is switched off.
 */
public class GoogleTokenRepository {
    public final Context context;

    public GoogleTokenRepository(Context context) {
        this.context = context;
    }

    public Single<String> requestToken(boolean enabled) {
        if (!enabled) {
            return Single.just("disable");
        }
        return Single.create(emitter -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                emitter.onSuccess(task.getResult());
            } else {
                // A successful task with a null result fails too, with an IllegalStateException;
                // tryOnError drops the error if the subscriber is already disposed.
                emitter.tryOnError(task.getException() != null ? task.getException() : new IllegalStateException("no FCM token"));
            }
        }));
    }
}
