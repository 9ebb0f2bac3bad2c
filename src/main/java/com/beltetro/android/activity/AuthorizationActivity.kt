/*
 * Hosts the sign-in flow. On creation it hands deep links and push clicks from the launch intent
 * to MainScreenActivity, shows any dialogs the intent extras ask for, and picks the first fragment
 * from the stored session and preferences. After that, navigation arrives as NavigationEvent on
 * the default EventBus, which this activity listens to only between onStart and onStop. Each
 * screen number replaces the fragment in main_frame under a tag, except screen 12, which opens
 * MainScreenActivity and finishes this one. Pause and resume are reported to the application
 * object.
 */
package com.beltetro.android.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beltetro.android.DriveClickApplication
import com.beltetro.android.R
import app.registration2.CreateLoginFragment
import app.dialog.MessageDialogFragment
import app.dialog.WebErrorDialog
import app.auth.EnterPinFragment
import app.event.NavigationEvent
import app.fingerprint2.FingerprintFragment
import app.login2.LoginFragment
import login.VerificationFragment
import app.mvp.BaseView as AuthorizationView
import app.mvp.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sberid.sdk.auth.login.SberIDLoginManager
import passwordrecovery.PasswordRecoveryFragment
import app.pincode.PinCodeFragment
import app.presenter.PushNotificationsFragment
import app.registration.RegistrationFragment
import ui.verification.VerificationFragment as RegistrationConfirmFragment
import app.login.LoginFragment as ResetPasswordLoginFragment
import resetpassword.ResetPasswordFragment
import registration.RegistrationFragment as RestoreLoginFragment
import dorterex.VerificationRegistrationFragment
import app.util.AppUtils
import app.util.SessionStore

class AuthorizationActivity : BaseActivity(), AuthorizationView {

    val subscriptions = SberIDLoginManager()
    private var dialog: MessageDialogFragment? = null
    
    /**
     * Created and attached to this activity in initPresenter, the first step of onCreate after
     * super.
     */
    private var presenter: BasePresenter<AuthorizationView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initPresenter()
        this.setContentView(R.layout.activity_main)
        
        // Only the intent that launched the activity is inspected, and only once, during onCreate.
        this.handleDeepLink(this.intent)
        this.handlePushClick(this.intent)
        this.setupStatusBar()
        
        // Must run before openInitialFragment, which reads SessionStore.instance.accessToken to
        // decide whether the pin screen or the login screen comes first.
        SessionStore.instance.loadSession(this)
        this.showAnotherDeviceDialog()
        this.showAntifraudAbortDialog()
        
        // Resets MainScreenActivity's shown flag whenever this activity is created.
        this.clearMainScreenFlag()
        
        val preferences = getSharedPreferences(
            "cetelem_prefs",
            Context.MODE_PRIVATE
        )
        
        this.openInitialFragment(preferences)
        
        val toolbar = this.findViewById<Toolbar?>(R.id.my_toolbar)
        this.setSupportActionBar(toolbar)
    }
    
    private fun initPresenter() {
        val presenter = BasePresenter<AuthorizationView>()
        this.presenter = presenter
        presenter.attachView(this)
    }
    
    // Forwards supported deep links to the main screen
    private fun handleDeepLink(intent: Intent?) {
        // A null intent or an intent with no data URI leaves nothing pending.
        if (intent == null) return
        
        val uri = intent?.data
        if (uri == null) return
        
        val path = uri.path
        
        // Whole-path matches and prefix matches differ: "/adds/42" and "/tokenIntentX" are
        // accepted, but "/adds" (no trailing slash) and "/confirmation/1" are not.
        val isSbpConfirm = path.equals("/sbp-settings/m2m/confirm")
        val isConfirmation = path.equals("/confirmation")
        val isTokenIntent = path!!.startsWith("/tokenIntent")
        val isAgreement = path.equals("/agreement")
        val isAdds = path.startsWith("/adds/")
        
        if (!isSbpConfirm && !isConfirmation && !isTokenIntent && !isAgreement && !isAdds) return
        
        // The URI is only stored here; MainScreenActivity decides what to do with it later.
        MainScreenActivity.setPendingDeepLink(uri)
    }
    
    private fun handlePushClick(intent: Intent?) {
        // Only whether the "pushClickEvent" extra is present matters, not its value.
        if (intent != null && intent.hasExtra("pushClickEvent")) {
            MainScreenActivity.setPushClickPending(true)
        }
    }
    
    private fun setupStatusBar() {
        val window = this.window
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself, so the setStatusBarColor call below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        
        val color = ContextCompat.getColor(this, R.color.color9)
        window.setStatusBarColor(color)
    }
    
    private fun showAnotherDeviceDialog() {
        val extras = this.intent.extras
        // Only whether the key is present matters; its value is never read.
        if (extras == null || !extras.containsKey("another_device_entrance")) {
            return
        }
        
        val dialog = MessageDialogFragment()
        val title = this.getString(R.string.information_dialog_title)
        val message = this.getString(R.string.another_device_entrance)
        
        // newInstance is called on a fresh dialog object, and the dialog it returns is the one
        // shown.
        val newDialog = dialog.newInstance(title, message)
        
        // Both intent-driven dialogs use the tag "emailChangeDialog", so a lookup by that tag
        // cannot tell them apart.
        newDialog.show(this.supportFragmentManager, "emailChangeDialog")
    }
    
    private fun showAntifraudAbortDialog() {
        val extras = this.intent.extras
        if (extras == null || !extras.containsKey("antifraud_session_abort")) {
            return
        }
        
        val errorExtras = this.intent.extras
        // With the abort key present, the "error_string" extra is required; the non-null assertion
        // below throws if it is absent.
        val message = errorExtras?.getString("error_string")
        
        val dialog = WebErrorDialog()
        val title = this.getString(R.string.information_dialog_title)
        
        val newDialog = dialog.newInstance(title, message!!)
        
        newDialog.show(this.supportFragmentManager, "emailChangeDialog")
    }
    
    private fun openInitialFragment(preferences: SharedPreferences) {
        // A missing pin reads as "", which the check below treats as no pin set.
        val pin = preferences.getString("pin", "")
        val useTouch = preferences.getBoolean("useTouch", false)
        
        val token = SessionStore.instance.accessToken
        // The token counts as present when it is not equal to "".
        val hasToken = token != ""
        
        // Example: with a token and useTouch true, the pin screen opens untagged. With a token,
        // useTouch false and pin "1234", it opens as ENTER_PIN_FRAGMENT. Without a token, login
        // opens whatever the pin or useTouch say.
        if (hasToken) {
            if (useTouch) {
                this.showFragment(EnterPinFragment(), "")
                return
            }
            
            if (!pin.equals("")) {
                this.showFragment(EnterPinFragment(), "ENTER_PIN_FRAGMENT")
                return
            }
        }
        
        // The first launch passes false here; event screen 9 passes the event's active flag
        // instead.
        val fragment = LoginFragment.Factory.newInstance(false)
        this.showFragment(fragment, "AUTHORIZATION_FRAGMENT")
    }
    
    private fun showFragment(fragment: Fragment, tag: String) {
        val transaction = this.supportFragmentManager.beginTransaction()
        val containerId = R.id.main_frame
        // replace removes whatever main_frame held, so the container shows one fragment at a time;
        // no back-stack entry is added, so Back does not return to the previous screen.
        transaction.replace(containerId, fragment, tag)
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not by the time this method returns.
        transaction.commit()
    }
    
    private fun clearMainScreenFlag() {
        MainScreenActivity.setMainScreenShown(false)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        Log.i("interaction", "interaction")
    }

    override fun onPause() {
        super.onPause()
        (this.getApplication() as DriveClickApplication).onAppPaused()
    }

    override fun onResume() {
        super.onResume()
        (this.getApplication() as DriveClickApplication).also {
            // wasInBackground is read before onAppResumed is called, so it still reflects the
            // state at the moment of resuming.
            if (it.wasInBackground()) {
                Log.i("was_in_backgroud", "was_in_backgroud")
            }
            it.onAppResumed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Dispatches on the event's screen; values with no branch are ignored and the current screen
     * stays.
     */
    @Subscribe
    fun openFragmentEvent(event: NavigationEvent) {
        // Without a threadMode, EventBus runs this handler on whichever thread posts the event.
        val screen = event.screen
        
        when (screen) {
            13 -> {
                val fragment = EnterPinFragment()
                this.showFragment(fragment, "ENTER_PIN_FRAGMENT")
            }
            
            5 -> {
                val fragment = PinCodeFragment()
                this.showFragment(fragment, "CREATE_PIN_FRAGMENT")
            }
            
            6 -> {
                val fragment = FingerprintFragment()
                // The onboarding offer: a recognised finger turns on fingerprint login (useTouch).
                fragment.setUseTouch(true)
                this.showFragment(fragment, "USE_TOUCH_FRAGMENT")
            }
            
            7 -> {
                val fragment = PushNotificationsFragment()
                this.showFragment(fragment, "USE_PUSH_FRAGMENT")
            }
            
            12 -> {
                // The pin counter is saved as 3 before the main screen opens.
                AppUtils.savePinCounter(this, 3)
                val intent = Intent(this, MainScreenActivity::class.java)
                // CLEAR_TOP clears any activities above an existing MainScreenActivity in the
                // task, and finish() removes this screen, so Back from the main screen does not
                // return to sign-in.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.startActivity(intent)
                this.finish()
            }
            
            1 -> {
                val fragment = RegistrationFragment()
                this.showFragment(fragment, "REGISTRATION_FRAGMENT")
            }
            
            2 -> {
                val fragment = RegistrationConfirmFragment.FACTORY
                val name = event.name
                val code = event.code
                // Screen 2 requires both name and code on the event; either being null throws
                // here. Screens 8, 10 and 37 assert their own fields the same way.
                val newFragment = fragment.newInstance(name!!, code!!)
                this.showFragment(newFragment, "VERIFICATION_REGISTRATION_FRAGMENT")
            }
            
            3 -> {
                val fragment = CreateLoginFragment()
                this.showFragment(fragment, "CREATE_LOGIN_AND_PASSWORD_FRAGMENT")
            }
            
            8 -> {
                val fragment = VerificationFragment.Factory
                val name = event.name
                val title = event.title
                val email = event.email
                val newFragment = fragment.newInstance(name!!, title!!, email!!)
                this.showFragment(newFragment, "VERIFICATION_AUTHORIZATION_FRAGMENT")
            }
            
            10 -> {
                val fragment = PasswordRecoveryFragment.companion
                val name = event.name
                val title = event.title
                val newFragment = fragment.newInstance(name!!, title!!)
                this.showFragment(newFragment, "RESET_PASSWORD_VERIFICATION_FRAGMENT")
            }
            
            11 -> {
                val fragment = ResetPasswordFragment()
                this.showFragment(fragment, "RESET_PASSWORD_FRAGMENT")
            }
            
            14 -> {
                val fragment = ResetPasswordLoginFragment()
                this.showFragment(fragment, "RESET_PASSWORD_ENTER_LOGIN_FRAGMENT")
            }
            
            15 -> {
                val fragment = RestoreLoginFragment()
                this.showFragment(fragment, "RESTORE_LOGIN_FRAGMENT")
            }
            
            37 -> {
                val fragment = VerificationRegistrationFragment.Factory
                val name = event.name
                // This factory is called through create rather than newInstance.
                val newFragment = fragment.create(name!!)
                this.showFragment(newFragment, "VERIFICATION_SBER_ID_FRAGMENT")
            }
            
            9 -> {
                val isRegistered = event.isActive
                // Unlike the first launch, which always passes false, this uses the event's
                // isActive value.
                val fragment = LoginFragment.Factory.newInstance(isRegistered)
                this.showFragment(fragment, "AUTHORIZATION_FRAGMENT")
            }
        }
    }
    
    /**
     * Returns the dialog field, which nothing shown here assigns, so it stays null unless set
     * elsewhere.
     */
    fun getDialog(): MessageDialogFragment? {
        return this.dialog
    }
}
