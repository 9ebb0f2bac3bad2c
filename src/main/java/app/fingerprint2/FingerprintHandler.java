package app.fingerprint2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Runs one fingerprint authentication for the fingerprint dialog: listens while the dialog is in
 * front, writes the system's hints and errors into the status text, and tells the listener when a
 * finger was recognised or the sensor gave up.
 */
public final class FingerprintHandler extends FingerprintManagerCompat.AuthenticationCallback {

    public interface Listener {
        /** A finger was recognised; the crypto object passed to startListening is now usable. */
        void onAuthenticated();

        /** The sensor stopped with an error (too many attempts, hardware, ...). */
        void onError();
    }

    private final FingerprintManagerCompat fingerprintManager;
    private final ImageView icon;
    private final TextView status;
    private final Listener listener;
    private CancellationSignal cancellationSignal;
    /** Set by stopListening, so the cancellation error it causes is not reported. */
    private boolean selfCancelled;

    public FingerprintHandler(FingerprintManagerCompat fingerprintManager, ImageView icon, TextView status, Listener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.status = status;
        this.listener = listener;
    }

    public boolean isFingerprintAuthAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (selfCancelled) {
            return;
        }
        status.setText(errString);
        listener.onError();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        status.setText(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        status.setText(status.getResources().getString(com.beltetro.android.R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        status.setText(status.getResources().getString(com.beltetro.android.R.string.fingerprint_success));
        listener.onAuthenticated();
    }
}
