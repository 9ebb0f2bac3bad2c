/*
 * A PIN-entry screen that compares a five-digit PIN, typed on an on-screen keypad, with a stored
 * PIN decrypted through TokenCrypto, and can also offer fingerprint login. A correct PIN goes to
 * setupSecurity, which may create a fresh fingerprint key and then asks TokenRefreshPresenter to
 * refresh the token; onTokenRefreshed then posts NavigationEvent(12). Each completed PIN uses up
 * one attempt from a counter kept by AppUtils. When a wrong PIN uses up the last attempt,
 * onSessionExpired wipes messages, preferences and the session and posts NavigationEvent(9). The
 * fingerprint path builds an AES/CBC/PKCS7 cipher from the "default_key" AndroidKeyStore entry and
 * hands it to FingerprintFragment as a CryptoObject. EventBus loader events show or hide the
 * loader overlay.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import app.binding.EnterPinFragmentBinding
import app.dialog.FingerprintChangedDialogFragment
import app.dialog.FingerprintNotRegisteredDialogFragment
import app.event.NavigationEvent
import app.event.LoaderHideEvent
import app.event.LoaderShowEvent
import app.fingerprint2.FingerprintFragment
import app.push.MessageRepository
import app.push.SessionManager

import app.util.AppUtils
import app.util.ClickDebouncer
import app.util.PluralRules
import app.util.SessionStore
import app.util.TokenCrypto
import com.beltetro.android.R
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the view for TokenRefreshPresenter, which calls onTokenRefreshed, hideProgress,
 * showError and onSessionExpired.
 */
class EnterPinFragment : Fragment(), TokenRefreshView {
    /**
     * Read from the "useTouch" preference in onViewCreated; it decides whether the fingerprint
     * layout is shown and whether setupSecurity creates a key.
     */
    private var useTouch: Boolean = false
    /**
     * Holds the digits typed so far, from zero to five characters; its length is also the index of
     * the next dot in pinDotsLayout.
     */
    private var enteredPin: String = ""
    /**
     * The default of 3 is replaced in onViewCreated by the stored counter, so leaving and
     * reopening the screen does not restore attempts.
     */
    private var attemptsLeft: Int = 3
    private lateinit var binding: EnterPinFragmentBinding
    /**
     * attemptDeclension and pinDeclension are indexed by PluralRules.pluralForm(attemptsLeft) to
     * build the remaining-attempts message.
     */
    private lateinit var attemptDeclension: Array<String>
    private lateinit var pinDeclension: Array<String>
    /**
     * The decrypted stored PIN; the !! after decryptPin makes a null result throw in
     * onViewCreated.
     */
    private lateinit var savedPin: String
    private lateinit var enterPinPresenter: TokenRefreshPresenter<TokenRefreshView>
    /**
     * keyStore and keyGenerator are set only by setupSecurity or createDefaultKey, and createKey
     * dereferences both with !!.
     */
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    /**
     * Assigned only on the fingerprint branch of setupSecurity, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    companion object {
        var isLoaderShown: Boolean = false

        /** Fingerprint login turned on (the onboarding's offer) leaves the key that startFingerprintAuth reads. */
        fun createDefaultKey() = EnterPinFragment().run {
            // The fields are set on a new instance because createKey reads them from the instance;
            // createKey touches no context, so the fragment does not need to be attached.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            createKey("default_key", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The plural string arrays are loaded here because resources need the fragment to be
        // attached.
        attemptDeclension = resources.getStringArray(R.array.attempts_declension)
        pinDeclension = resources.getStringArray(R.array.pin_attampt)
        binding = EnterPinFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // initPresenter attaches the view in onViewCreated, and detaching it here comes before the
        // binding goes away.
        enterPinPresenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than onStop means loader events still arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onTokenRefreshed() {
        SessionManager.instance.updateSession()
        // Reached only after a correct PIN, through setupSecurity and refreshToken.
        EventBus.getDefault().post(NavigationEvent(12))
    }

    override fun hideProgress() {
        // Re-enables the fingerprint button that showLoader disabled, so it cannot be tapped while
        // a request is running.
        binding.touchLayout.isClickable = true
        requireView().findViewById<View>(R.id.loaderView).visibility = View.GONE
    }

    fun showLoader() {
        binding.touchLayout.isClickable = false
        requireView().findViewById<View>(R.id.loaderView).visibility = View.VISIBLE
    }

    override fun showError() {
        clearPin()
    }

    /**
     * EventBus delivers with its default posting thread mode, so these view updates need the event
     * to be posted from the main thread.
     */
    @Subscribe
    fun showLoaderEvent(event: LoaderShowEvent) {
        showLoader()
    }

    @Subscribe
    fun hideLoaderEvent(event: LoaderHideEvent) {
        hideProgress()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, and onStart runs again after every
        // stop, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter must be attached before any PIN can be checked, because setupSecurity
        // calls refreshToken on it.
        initPresenter()
        setupListeners()

        useTouch = requireContext().getSharedPreferences(
            "cetelem_prefs",
            Context.MODE_PRIVATE
        ).getBoolean("useTouch", false)

        // A missing "pin" entry falls back to an empty string, which is still passed to
        // decryptPin.
        val cipheredPin = requireContext().getSharedPreferences(
            "cetelem_prefs",
            Context.MODE_PRIVATE
        ).getString("pin", "")!!
        savedPin = TokenCrypto.instance.decryptPin(
            cipheredPin,
            TokenCrypto.TokenType.PIN,
            requireContext()
        )!!
        attemptsLeft = AppUtils.getPinCounter(requireContext())

        if (!useTouch) {
            requireView().findViewById<RelativeLayout>(R.id.fingerprintLayout).visibility = View.INVISIBLE
        } else {
            // When fingerprint login is on, the prompt opens as soon as the view is created,
            // without waiting for a tap.
            startFingerprintAuth()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs only after a correct PIN. With fingerprint login on, it creates a key under
     * "default_key" that is invalidated by new enrollments, so startFingerprintAuth finds a usable
     * key after a fresh fingerprint is enrolled. refreshToken runs in both cases.
     */
    private fun setupSecurity() {
        if (useTouch) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
            } catch (e: KeyStoreException) {
                throw RuntimeException("Failed to get an instance of KeyStore", e)
            }
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("Failed to get an instance of KeyGenerator", e)
            } catch (e: NoSuchProviderException) {
                throw RuntimeException("Failed to get an instance of KeyGenerator", e)
            }
            prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            this.createKey("default_key", true)
        }
        enterPinPresenter.refreshToken(requireContext())
    }

    private fun onDeleteClick(view: View?) {
        deleteLastDigit()
    }

    private fun onExitClick(view: View?) {
        ClickDebouncer.INSTANCE.debounceClick(binding.exitTextView)

        // The exit action runs 300 ms later on the main looper instead of at once, after the
        // debouncer has handled the click.
        Handler(Looper.getMainLooper()).postDelayed({
            onExitDelayed()
        }, 300)
    }

    private fun onExitDelayed() {
        onSessionExpired()
    }

    private fun onTouchClick(view: View?) {
        ClickDebouncer.INSTANCE.debounceClick(binding.touchLayout)

        // The loader is shown even when fingerprint login is off, because the check on useTouch
        // comes after it.
        showLoader()

        if (useTouch) {
            startFingerprintAuth()
        }
    }

    private fun onPinKeyClick0(view: View?) {
        // Each key appends its button's label text, so the labels must be the single digits that
        // the stored PIN uses.
        appendDigit(binding.zeroButton.text.toString())
    }

    private fun onPinKeyClick9(view: View?) {
        appendDigit(binding.nineButton.text.toString())
    }

    private fun onPinKeyClick8(view: View?) {
        appendDigit(binding.eightButton.text.toString())
    }

    private fun onPinKeyClick7(view: View?) {
        appendDigit(binding.sevenButton.text.toString())
    }

    private fun onPinKeyClick6(view: View?) {
        appendDigit(binding.sixButton.text.toString())
    }

    private fun onPinKeyClick5(view: View?) {
        appendDigit(binding.fiveButton.text.toString())
    }

    private fun onPinKeyClick4(view: View?) {
        appendDigit(binding.fourButton.text.toString())
    }

    private fun onPinKeyClick3(view: View?) {
        appendDigit(binding.threeButton.text.toString())
    }

    private fun onPinKeyClick2(view: View?) {
        appendDigit(binding.twoButton.text.toString())
    }

    private fun onPinKeyClick1(view: View?) {
        appendDigit(binding.oneButton.text.toString())
    }

    private fun initPresenter() {
        enterPinPresenter = TokenRefreshPresenter()
        enterPinPresenter.attachView(this)
    }

    private fun setupListeners() {
        val activity = activity as AppCompatActivity?
        val supportActionBar = activity!!.supportActionBar
        // Needs an AppCompatActivity with a support action bar; either one missing throws a
        // NullPointerException.
        supportActionBar!!.hide()

        binding.oneButton.setOnClickListener {
            onPinKeyClick1(it)
        }

        binding.twoButton.setOnClickListener {
            onPinKeyClick2(it)
        }

        binding.threeButton.setOnClickListener {
            onPinKeyClick3(it)
        }

        binding.fourButton.setOnClickListener {
            onPinKeyClick4(it)
        }

        binding.fiveButton.setOnClickListener {
            onPinKeyClick5(it)
        }

        binding.sixButton.setOnClickListener {
            onPinKeyClick6(it)
        }

        binding.sevenButton.setOnClickListener {
            onPinKeyClick7(it)
        }

        binding.eightButton.setOnClickListener {
            onPinKeyClick8(it)
        }
        binding.nineButton.setOnClickListener {
            onPinKeyClick9(it)
        }
        binding.zeroButton.setOnClickListener {
            onPinKeyClick0(it)
        }
        binding.removeLayout.setOnClickListener {
            onDeleteClick(it)
        }
        binding.exitTextView.setOnClickListener {
            onExitClick(it)
        }
        binding.touchLayout.setOnClickListener {
            onTouchClick(it)
        }
    }


    /**
     * Called when the first digit of a new entry is typed, to clear the coloured dots left by
     * showWrongPinState; children are cast to ImageView, and the loop starts at index 1.
     */
    private fun clearPinDots() {
        val cntChild = requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).childCount
        for (i in 1 until cntChild) {
            val v = requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).getChildAt(i) as ImageView
            v.setImageResource(R.drawable.point)
        }
    }

    private fun startFingerprintAuth() {
        val fingerMan: FingerprintManagerCompat = FingerprintManagerCompat.from(requireContext())

        // With no enrolled fingerprint, a dialog is shown and no cipher or key is touched.
        if (!fingerMan.hasEnrolledFingerprints()) {    //Check if fingerManager is configured
            val fp = FingerprintNotRegisteredDialogFragment().newInstance()
            fp.show(parentFragmentManager, "loginSentInfoDialog") //показываем диалог об ошибки.
            return
        }

        val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7)

        // A false result means the key was permanently invalidated, for example by a newly
        // enrolled fingerprint, and the user gets FingerprintChangedDialogFragment instead of a
        // prompt.
        val hasCipher = initCipher(cipher, "default_key")
        if (hasCipher) {
            showLoader()
            val fingerprintFragment = FingerprintFragment()
            fingerprintFragment.setUseTouch(false)
            // The key requires user authentication, so the cipher only becomes usable once
            // FingerprintFragment authenticates with this CryptoObject.
            fingerprintFragment.setCryptoObject(FingerprintManagerCompat.CryptoObject(cipher))
            fingerprintFragment.show(parentFragmentManager, "myFragment")
        } else {
            val dialogFragment = FingerprintChangedDialogFragment()

            dialogFragment.show(parentFragmentManager, "fingerprint_changed")
        }
    }

    /**
     * Initialize the [Cipher] instance with the created key in the [createKey]
     * method.

     * @param keyName the key name to init the cipher
     * *
     * @return `true` if initialization is successful, `false` if the key has been
     * * permanently invalidated.
     */
    private fun initCipher(cipher: Cipher, keyName: String): Boolean {
        // A local KeyStore is used instead of the field, so this works even when setupSecurity has
        // not run in this instance.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        try {
            keyStore.load(null)
            // If no key exists under keyName, getKey returns null and the non-null cast throws an
            // exception that none of the catch clauses handle.
            val key = keyStore.getKey(keyName, null) as SecretKey
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            return false
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        }

    }


    /**
     * Shared end of the exit button, exhausted attempts and the presenter callback;
     * AppUtils.clearPrefsKeepAntifraud clears preferences except the antifraud ones.
     */
    override fun onSessionExpired() {
        MessageRepository.instance.getStorage(requireContext()).removeAllMessages()
        AppUtils.clearPrefsKeepAntifraud(requireContext())
        SessionStore.instance.clearSession(requireContext())
        EventBus.getDefault().post(NavigationEvent(9))
    }

    private fun clearPin() {
        // The loop runs length+1 times. For example, with "123" it runs for i = 3, 2, 1, 0, and
        // the fourth call returns early because the PIN is already empty.
        for (i in enteredPin.length downTo 0) {
            deleteLastDigit()
        }
    }

    private fun deleteLastDigit() {
        if (enteredPin.isEmpty()) return
        enteredPin = enteredPin.substring(0, enteredPin.length - 1)
        // After trimming, the new length is the index of the dot that was last filled: "123"
        // becomes "12" and dot 2 is reset.
        val v = requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).getChildAt(enteredPin.length) as ImageView
        v.setImageResource(R.drawable.point)
    }

    private fun appendDigit(digit: String) {
        // Clearing on the first digit removes the wrong-PIN colouring before a new entry starts.
        if (enteredPin.isEmpty()) {
            clearPinDots()
        }
        // The PIN is capped at five digits. After a correct PIN enteredPin is not reset, so later
        // key presses return here.
        if (enteredPin.length >= 5) return
        enteredPin += digit
        // Fills the dot for the digit just added: appending "5" to "1234" selects dot 4 and then
        // triggers checkPin.
        val v = requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).getChildAt(enteredPin.length - 1) as ImageView
        v.setImageResource(R.drawable.selected_point)
        if (enteredPin.length == 5) {
            checkPin()
        }
    }

    private fun checkPin() {
        // An attempt is used and saved before the comparison, even for a correct PIN. Trace: 3
        // becomes 2 and is saved; then a match calls setupSecurity.
        if (attemptsLeft > 0) {
            attemptsLeft--
            AppUtils.savePinCounter(requireContext(), attemptsLeft)
        }
        if (enteredPin == savedPin) {
            setupSecurity()
        } else {
            // With attemptsLeft at 1, a wrong PIN brings it to 0 and ends the session; if the
            // counter was already 0 no decrement happens, and a wrong PIN still ends it.
            if (attemptsLeft == 0) {
                onSessionExpired()
                return
            }
            enteredPin = ""
            showWrongPinState()
            // Both array lookups use the same plural form index for attemptsLeft, so the words
            // agree with the number between them.
            binding.attemptsCountTextView.text = "${pinDeclension[PluralRules.INSTANCE.pluralForm(attemptsLeft)]} $attemptsLeft ${attemptDeclension[PluralRules.INSTANCE.pluralForm(attemptsLeft)]}"
        }
    }

    private fun showWrongPinState() {
        requireView().findViewById<TextView>(R.id.wrongPinTextView).apply {
            visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.wrongPinTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.color20))
        }

        // Colours every dot, including index 0, with the point_mango drawable to mark the wrong
        // entry.
        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).childCount) {
            val v = requireView().findViewById<LinearLayout>(R.id.pinDotsLayout).getChildAt(i) as ImageView
            v.setImageResource(R.drawable.point_mango)
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.

     * @param keyName                          the name of the key to be created
     * *
     * @param invalidatedByBiometricEnrollment if `false` is passed, the created key will not
     * *                                         be invalidated even if a new fingerprint is enrolled.
     */
    private fun createKey(keyName: String, invalidatedByBiometricEnrollment: Boolean) {
        try {
            // Uses the keyStore and keyGenerator fields, which must be set first by setupSecurity
            // or createDefaultKey, or the !! throws a NullPointerException.
            keyStore!!.load(null)
            val builder = KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

            // setInvalidatedByBiometricEnrollment is available from API level 24 on, so this call
            // needs a device at that level or higher.
            builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
            keyGenerator!!.init(builder.build())
            keyGenerator!!.generateKey()
        } catch (e: NoSuchAlgorithmException) {
            // Each checked keystore and generator failure is wrapped in a RuntimeException, which
            // propagates to setupSecurity or createDefaultKey.
            throw RuntimeException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw RuntimeException(e)
        } catch (e: CertificateException) {
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

}
