/*
 * Shows the login screen, turns the user's input into calls on LoginPresenter, and reacts to the
 * presenter's LoginView callbacks by saving auth data and posting NavigationEvent objects on the
 * default EventBus. The presenter is created and attached in onCreate and detached in onDestroy.
 * The view binding is created in onCreateView, and listeners are wired in onViewCreated. Login can
 * start from typed credentials, from the external ID button, or from a redirect URI in the
 * activity's launch intent, which is handled in onCreate.
 */
package app.login2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.FragmentAuthorizationBinding
import app.dialog.PromptDialogFragment
import app.dialog.ServerSelectDialogFragment
import app.event.NavigationEvent
import app.push.SessionManager
import app.ui.sheet.ActionSheetFragment
import app.util.ApiConfig
import app.util.AppUtils
import app.util.ErrorHandler
import com.beltetro.android.R
import com.beltetro.android.activity.AuthorizationActivity
import com.beltetro.android.api.pojo.response.Auth
import com.beltetro.android.api.pojo.response.SberIdParamsResponse
import sberid.sdk.auth.login.SberIDLoginManager
import org.greenrobot.eventbus.EventBus
class LoginFragment : Fragment(), LoginView {

    companion object Factory {

        /**
         * Stores the flag in a plain field rather than in fragment arguments. setupListeners reads
         * it to decide whether to show the prompt dialog.
         */
        fun newInstance(showSentInfo: Boolean): LoginFragment {
            val fragment = LoginFragment()
            fragment.showSentInfo = showSentInfo
            return fragment
        }
    }

    /**
     * A lateinit set in createPresenter during onCreate, so it is ready before any view callback
     * or click can use it.
     */
    private lateinit var authorizationPresenter: LoginPresenter<LoginView>
    /**
     * A lateinit set in onCreateView. Touching it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAuthorizationBinding

    var showSentInfo = false

    private fun showLoginSentInfoDialog() {
        val dialogFragment = PromptDialogFragment().newInstance()
        dialogFragment.show(fragmentManager!!, "loginSentInfoDialog")
    }

    /**
     * The button is enabled only when both the login and password fields are non-empty. Whitespace
     * counts as content, so "a" and " " enable it.
     */
    private fun updateSubmitButton() {
        if (binding.loginTextInputEditText.text.toString().isNotEmpty() &&
            binding.passwordTextInputEditText.text.toString().isNotEmpty()
        ) {
            binding.authButton.setBackgroundResource(R.drawable.button_bg_reg_round)
            binding.authButton.isEnabled = true
        } else {
            binding.authButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
            binding.authButton.isEnabled = false
        }
    }

    private fun createPresenter() {
        authorizationPresenter = LoginPresenter()
        authorizationPresenter.attachView(this)
    }

    private fun setupListeners() {
        // Called before any watcher is attached so that the initial enabled state matches whatever
        // text the fields already hold.
        updateSubmitButton()
        // The server switch dialog is only reachable when not on the production server
        if (ApiConfig.INSTANCE.baseUrl != "https://mb.bank.example/api/public/") {
            binding.logoImageView.setOnClickListener { this.openEmailChangeDialog(it) }
        }
        binding.authButton.setOnClickListener { this.onLoginClicked(it) }
        binding.registerButton.setOnClickListener { this.onForgotClicked(it) }
        // Combining the password variation with the text class makes the field mask the characters
        // it shows.
        binding.passwordTextInputEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        binding.rememberPasswordTextView.setOnClickListener { openAddPhotoDialog(it) }
        // Strip line breaks typed or pasted into the password field
        binding.passwordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.passwordTextInputEditText.text!!.contains("\n")) {
                    // setText re-enters onTextChanged. The replaced text has no newline, so that
                    // second call changes nothing and the recursion stops.
                    binding.passwordTextInputEditText.setText(binding.passwordTextInputEditText.text!!.replace("\n".toRegex(), ""))
                }
            }
        })
        if (this.showSentInfo) {
            showLoginSentInfoDialog()
        }
        // The login field gets two watchers and the password field gets two. Each pair splits
        // newline stripping from refreshing the submit button.
        binding.loginTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        // Strip line breaks typed or pasted into the login field
        binding.loginTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.loginTextInputEditText.text!!.contains("\n")) {
                    binding.loginTextInputEditText.setText(binding.loginTextInputEditText.text!!.replace("\n".toRegex(), ""))
                }
            }
        })
        binding.passwordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        binding.sberIdButton.setOnClickListener { onExitClicked(it) }
    }

    private fun openEmailChangeDialog(view: View) {
        ServerSelectDialogFragment().newInstance()
            .show(fragmentManager!!, "emailChangeDialog")
    }

    private fun onLoginClicked(view: View) {
        // The presenter call runs 300 ms after the tap on the main thread. submitCredentials reads
        // the fields at that moment, not at tap time.
        Handler(Looper.getMainLooper()).postDelayed({
            this.submitCredentials()
        }, 300)
    }

    /**
     * Bound to registerButton in setupListeners. After 300 ms it posts NavigationEvent(1).
     */
    private fun onForgotClicked(view: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            this.postNavigationEvent()
        }, 300)
    }

    private fun postNavigationEvent() {
        val draft = NavigationEvent(1)
        EventBus.getDefault().post(draft)
    }

    private fun submitCredentials() {
        val login = binding.loginTextInputEditText.text.toString()
        val password = binding.passwordTextInputEditText.text.toString()
        // context!! throws if the fragment has been detached by the time the delayed callback
        // runs.
        authorizationPresenter.login(login, password, context!!)
    }

    private fun openAddPhotoDialog(view: View) {
        ActionSheetFragment.Companion.newInstance().show(fragmentManager!!, "add_photo_dialog_fragment")
    }

    /**
     * Bound to sberIdButton. It clears preferences through clearPrefsKeepAntifraud and then asks
     * the presenter for login parameters. showSberIdParams is the LoginView callback that takes
     * such parameters.
     */
    private fun onExitClicked(view: View) {
        AppUtils.clearPrefsKeepAntifraud(context!!)
        authorizationPresenter.getSberIdParams(context!!)
    }

    override fun showSberIdParams(sberIdParamsResponse: SberIdParamsResponse) {
        // The session id is kept in LoginSession before the browser flow starts, so it is set when
        // the redirect comes back.
        LoginSession.loginSessionId = sberIdParamsResponse.loginSessionId

        // state, nonce, clientId and redirectUri all come from the server response unchanged. Only
        // the scope string is fixed here.
        val url = SberIDLoginManager.sberIDBuilder()
            .clientID(sberIdParamsResponse.clientId)
            .scope("openid name birthdate maindoc")
            .state(sberIdParamsResponse.state)
            .nonce(sberIdParamsResponse.nonce)
            .redirectUri(sberIdParamsResponse.redirectUri)
            .build()

        (activity as AuthorizationActivity?)!!.subscriptions
            .loginWithSberbankID(context!!, url)
    }

    /**
     * Handles a redirect back into the app. The intent's URI must have the expected scheme and
     * carry both a code and a state query parameter. If either is absent, the method returns early
     * and the presenter stays attached. If several values exist, only the first of each is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter()

        val intent = (activity as AuthorizationActivity).intent
        if (intent.data != null) {
            val uri = intent.data!!
            if (uri.scheme.equals("cetelembank")) {
                val code = uri.getQueryParameters("code").firstOrNull() ?: return
                val state = uri.getQueryParameters("state").firstOrNull() ?: return
                (activity as AuthorizationActivity).getDialog()?.dismiss()
                authorizationPresenter.loginSber(context!!, code, state)
            }
        }
    }

    override fun showAuth(auth: Auth) {
        // Refreshes the session, persists the auth, and resets the pin counter to 3 before
        // navigating. The next screen therefore sees saved credentials.
        SessionManager.instance.updateSession()
        AppUtils.saveAuth(context!!, auth)
        // This defaults to false when the key was never written, which selects
        // NavigationEvent(5).
        val enterLogin = context!!.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).getBoolean("enterLogin", false)
        AppUtils.savePinCounter(context!!, 3)
        val draft = if (enterLogin) {
            NavigationEvent(12)
        } else {
            NavigationEvent(5)
        }
        EventBus.getDefault().post(draft)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?  {
        binding = FragmentAuthorizationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only delegates to the superclass. The binding field keeps its last value.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy. Presenter callbacks arriving after this no longer reach
        // this fragment.
        authorizationPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Passes the confirmation id in the event's name field.
     */
    override fun showSberConfirmation(confirmationID: String) {
        val activationSentDraft = NavigationEvent(37)
        activationSentDraft.name = confirmationID
        EventBus.getDefault().post(activationSentDraft)
    }

    override fun showSberAuth(auth: Auth) {
        val sharedPreferences = context!!.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE)
        // The firstStart write is staged here but only committed by editor.apply() at the end of
        // the method, after the event is posted. apply persists asynchronously.
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("firstStart", false)

        AppUtils.saveAuth(context!!, auth)
        AppUtils.savePinCounter(context!!, 3)
        // Unlike showAuth, this path ignores the enterLogin flag and always posts
        // NavigationEvent(12).
        val draft = NavigationEvent(12)
        EventBus.getDefault().post(draft)

        editor?.apply()
    }

    override fun hideLoading() {
        binding.loaderView.progressBar.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loaderView.progressBar.visibility = View.VISIBLE
    }

    override fun showWrongCodeError(message: String) {
        ErrorHandler.INSTANCE.showMessageDialog(message, context!!) {}
    }

    override fun showError(message: String) {
        // Server error text is shown on the password layout whichever field the error concerns.
        binding.passwordTextInputLayout.error = message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        // supportActionBar!! throws if the host activity has no action bar.
        appCompatActivity.supportActionBar!!.hide()
        setupListeners()
    }

    override fun enableButtons() {
        // Enables the button without checking the fields, so it can be enabled while a field is
        // empty until the next text change calls updateSubmitButton.
        binding.authButton.setBackgroundResource(R.drawable.button_bg_reg_round)
        binding.authButton.isEnabled = true
    }

    override fun showConfirmation(confirmationID: String) {
        val draft = NavigationEvent(8)
        // The event carries the confirmation id in name, the current login text in title and the
        // current password text in email.
        draft.name = confirmationID
        draft.title = binding.loginTextInputEditText.text.toString()
        draft.email = binding.passwordTextInputEditText.text.toString()
        EventBus.getDefault().post(draft)
    }
}
