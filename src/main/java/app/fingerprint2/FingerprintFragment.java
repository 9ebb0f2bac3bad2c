/*
 * Fingerprint dialog that listens for a scan while resumed and acts on success in one of two
 * modes. With useTouch set, it saves the fingerprint preference, creates a default key and posts a
 * navigation event. Otherwise it runs the supplied cipher over a test message; if that succeeds,
 * it shows the loader and asks FingerprintAuthPresenter to refresh the auth token. A cipher
 * failure pops the back stack and shows FingerprintChangedDialogFragment. As the presenter's
 * FingerprintView, it turns completion, logout and error acknowledgement into EventBus posts.
 * setCryptoObject has to be called before onResume, because listening and the cipher branch both
 * read it.
 */
package app.fingerprint2;

import app.auth.EnterPinFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.FingerprintDialogBinding;

import app.dialog.FingerprintChangedDialogFragment;

import app.event.NavigationEvent;
import app.event.LoaderHideEvent;
import app.event.OpenFragmentEvent;

import app.push.SessionManager;

import app.util.AppUtils;
import app.util.SessionStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FingerprintFragment extends DialogFragment implements FingerprintHandler.Listener, FingerprintView {

    public static final Companion Companion = new Companion(null);

    private FingerprintDialogBinding binding;

    /**
     * Plaintext used only to test whether the cipher still works.
     */
    private static final String SECRET_MESSAGE = "Very secret message";

    /**
     * Assigned in onViewCreated through initPresenter; before that it is null.
     */
    public FingerprintAuthPresenter<FingerprintView> fingerprintAuthPresenter;

    private FingerprintHandler fingerprintHandler;
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private InputMethodManager inputMethodManager;

    /**
     * Runs on every onViewCreated, so a new presenter is made each time the view is, with this
     * fragment as its view.
     */
    private void initPresenter() {
        setFingerprintAuthPresenter(new FingerprintAuthPresenter<>());
        getFingerprintAuthPresenter().setView(this);
    }

    // Encrypts a test message; a failure means the enrolled fingerprints have changed.
    private final void encryptAndVerify(Cipher cipher) {
        if (cipher != null) {
            if (this.getContext() == null) {
                return;
            }

            String secretMessage = SECRET_MESSAGE;

            try {
                byte[] bytes = secretMessage.getBytes(Charsets.UTF_8);
                // The encrypted output is discarded; only whether doFinal throws matters.
                cipher.doFinal(bytes);

                // Setting the loader flag before the request makes onAuthenticated ignore further
                // scans and stops onDismiss from posting LoaderHideEvent.
                EnterPinFragment.Companion.setLoaderShown(true);
                binding.cancelButton.setClickable(false);
                getFingerprintAuthPresenter().refreshAuthToken(requireContext());

            } catch (BadPaddingException e) {
                DialogFragment dialogFragment = new FingerprintChangedDialogFragment();
                // Pops the activity back stack first, then shows the replacement dialog on the
                // parent fragment manager.
                requireActivity().getSupportFragmentManager().popBackStack();
                dialogFragment.show(getParentFragmentManager(), "fingerprint_changed");
                Log.e("fwf", "Failed to encrypt the data with the generated key." + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                DialogFragment dialogFragment = new FingerprintChangedDialogFragment();
                requireActivity().getSupportFragmentManager().popBackStack();
                dialogFragment.show(getParentFragmentManager(), "fingerprint_changed");

                Log.e("fwf", "Failed to encrypt the data with the generated key." + e.getMessage());
            }
        }

    }

    public final FingerprintAuthPresenter<FingerprintView> getFingerprintAuthPresenter() {
        return this.fingerprintAuthPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        inputMethodManager = context.getSystemService(InputMethodManager.class);
    }

    public final void setCryptoObject(FingerprintManagerCompat.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so cryptoObject, useTouch and the
        // presenter survive activity recreation.
        this.setRetainInstance(true);
        // Clears the shared loader flag on each creation, so a flag left from an earlier attempt
        // does not block onAuthenticated.
        EnterPinFragment.Companion.setLoaderShown(false);
    }

    public final void setFingerprintAuthPresenter(FingerprintAuthPresenter<FingerprintView> presenter) {
        this.fingerprintAuthPresenter = presenter;
    }

    private boolean useTouch;
    public final void setUseTouch(boolean useTouch) {
        this.useTouch = useTouch;
    }

    @Override
    public void onAuthenticated() {
        // Scans are ignored once a token refresh has started.
        if (EnterPinFragment.Companion.isLoaderShown()) return;
        if (useTouch) {
            // apply() writes asynchronously.
            SharedPreferences preferences = requireContext().getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("useTouch", true);
            editor.apply();
            EnterPinFragment.Companion.createDefaultKey();

            EventBus.getDefault().post(new NavigationEvent(7));
        } else {
            // Relies on setCryptoObject having been called beforehand.
            Cipher cipher = cryptoObject.getCipher();
            encryptAndVerify(cipher);
        }
        // Both branches dismiss, which runs onDismiss. After a successful cipher check the loader
        // flag is set, so no LoaderHideEvent is posted; after a cipher failure the flag is still
        // clear, so one is posted.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FingerprintDialogBinding.inflate(inflater, container, false);
        // Cancel posts LoaderHideEvent itself, and onDismiss may post another while the loader
        // flag is clear.
        binding.cancelButton.setOnClickListener(view -> {
            dismiss();
            EventBus.getDefault().post(new LoaderHideEvent());
        });

        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(requireContext());
        // The handler updates the icon and status views and reports back through this fragment's
        // Listener methods.
        fingerprintHandler = new FingerprintHandler(fingerprintManager,
                binding.fingerprintIcon, binding.fingerprintStatus, this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onStart, so the subscription stays active across stop
        // and restart until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onAuthCompleted() {
        // Called by the presenter after the new auth is saved.
        SessionManager.instance.updateSession();

        EventBus.getDefault().post(new NavigationEvent(12));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening is tied to the resumed state: it starts in onResume with the current
        // cryptoObject and stops here.
        fingerprintHandler.stopListening();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onLogout(Context context) {
        // Stored preferences and the session are cleared before the navigation event is posted.
        AppUtils.clearPrefsKeepAntifraud(context);
        SessionStore.instance.clearSession(context);

        NavigationEvent apiAction = new NavigationEvent(9);
        EventBus.getDefault().post(apiAction);
    }

    @Override
    public void onErrorAcknowledged() {
        EventBus.getDefault().post(new LoaderHideEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        fingerprintHandler.startListening(cryptoObject);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so repeated calls register once. Unregistration happens in onDestroy().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initPresenter();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!EnterPinFragment.Companion.isLoaderShown()) {
            EventBus.getDefault().post(new LoaderHideEvent());
        }
        super.onDismiss(dialog);
    }

    /**
     * Delivered only while registered, from onStart until onDestroy; it disables cancel so the
     * dialog cannot be closed from its button.
     */
    @Subscribe
    public final void openFragmentEvent(OpenFragmentEvent event) {
        binding.cancelButton.setEnabled(false);
        binding.cancelButton.setClickable(false);
    }

    /**
     * Has no members; the constructor taking DefaultConstructorMarker only delegates to the
     * private one so the static Companion field can be built.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Insertion-ordered. It is cleared in onDestroyView() and nowhere else.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public void clearViewCache() {
        cachedViews.clear();
    }
}
