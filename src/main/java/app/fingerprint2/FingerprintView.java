/*
 * Callbacks the presenter uses to report refresh success, logout and acknowledged errors.
 */
package app.fingerprint2;

import android.content.Context;

public interface FingerprintView {
    void onAuthCompleted();

    void onLogout(Context context);

    void onErrorAcknowledged();
}
