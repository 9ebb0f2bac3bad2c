/*
 * Runs the SMS code step of login as a view driven by a LoginPresenter. The presenter is created
 * and attached in onCreate, listeners are set once the view exists, and the presenter then calls
 * back into the LoginView methods here. The typed code is submitted with the confirmation id from
 * newInstance or from a later showConfirmation. The result's auth value is saved through
 * AppUtils.saveAuth, and completion posts a NavigationEvent on the default EventBus. A countdown
 * text shows until showActions swaps it for a resend link, which logs in again with the stored
 * login and password.
 */
package login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.VerificationAuthorizationBinding
import app.event.NavigationEvent
import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class VerificationFragment : Fragment(), LoginView {

    private lateinit var binding: VerificationAuthorizationBinding
    private lateinit var presenter: LoginPresenter<LoginView>
    /**
     * Set by newInstance and replaced by showConfirmation; it is read only when a delayed submit
     * runs.
     */
    private lateinit var confirmationId: String
    /**
     * Kept with password only so the resend link can repeat presenter.login.
     */
    private lateinit var login: String
    private lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before any view exists and detached only in onDestroy, so it
        // outlives view recreation; callbacks that touch binding need onCreateView to have run.
        initPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VerificationAuthorizationBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun showConfirmation(confirmationId: String) {
        // The id from the presenter replaces the one given to newInstance, and the countdown view
        // is shown again after the presenter state is reset.
        this.confirmationId = confirmationId
        presenter.resetState()
        showIdleState()
    }

    /**
     * Hides the countdown and shows the resend prompt; showIdleState reverses this.
     */
    override fun showActions() {
        binding.timerTextView.visibility = View.INVISIBLE
        binding.resendTextView.visibility = View.VISIBLE
        binding.resendLinkTextView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loader.layout.visibility = View.GONE
    }

    override fun showProgress() {
        binding.loader.layout.visibility = View.VISIBLE
    }

    override fun showError(message: String) {
        // The message appears as the error of the code input layout, not in a separate view.
        binding.smsTextInputLayout.error = message
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenter state is reset together with the view because the presenter itself stays alive
        // until onDestroy.
        presenter.resetState()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onConfirmationDone() {
        presenter.resetState()
        // The value passed to NavigationEvent is read by whichever EventBus subscriber handles it.
        NavigationEvent(5).also {
            EventBus.getDefault().post(it)
        }

    }

    override fun showConfirmationResult(confirmationSmsResponse: ConfirmationSmsResponse) {
        requireContext().also {
            // Only stores the auth value; moving on happens separately in onConfirmationDone.
            AppUtils.saveAuth(it, confirmationSmsResponse.auth)
        }
    }

    override fun updateCountdown(millis: Long) {
        try {
            // Millis are truncated to whole seconds before formatting, so 59,999 ms shows as 59 s.
            binding.timerTextView.text = getString(
                R.string.temporary_password_help_text,
                AppUtils.formatDuration(
                    requireActivity(),
                    TimeUnit.MILLISECONDS.toSeconds(millis)
                )
            )
        } catch (exception: IllegalStateException) {
            // requireActivity and getString throw IllegalStateException when the fragment is
            // detached, so such a tick only logs and leaves the text unchanged.
            Log.e("VerificationAuthorizationFragment", exception.message!!)
        }
    }

    private fun updateSubmitButton() {

        var enabled: Boolean
        // Four characters is the threshold: "123" keeps the disabled background, while "1234" or
        // anything longer enables the button.
        if (binding.smsTextInputEditText.getText().toString().length >= 4) {
            binding.nextButton.setBackgroundResource(R.drawable.button_bg_reg_round)
            enabled = true
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
            enabled = false
        }

        // The enabled flag and the background are always changed together, so the look matches the
        // state.
        binding.nextButton.setEnabled(enabled)
    }

    private fun initPresenter() {
        presenter = LoginPresenter<LoginView>().also {
            it.attachView(this)
        }
    }

    private fun setupListeners() {
        (activity as AppCompatActivity).supportActionBar!!.hide()
        binding.apply {
            nextButton.setOnClickListener {
                // Submit the entered code after a short delay
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // The code and confirmationId are read when the delay ends, not at click
                        // time, so edits or a new id from showConfirmation within 300 ms are used.
                        // A screen left within the delay sends nothing.
                        if (!isAdded) return@postDelayed
                        presenter.confirmSms(
                            requireContext(),
                            binding.smsTextInputEditText.text.toString(),
                            confirmationId
                        )
                    },
                    300L,
                )
            }
            resendLinkTextView.setOnClickListener {
                // Resending repeats the full login with the stored credentials and then returns to
                // the countdown state.
                presenter.login(login, password, requireContext())
                showIdleState()
            }
            // A fresh view starts in the countdown state, which also clears the presenter's
            // disposables.
            showIdleState()

            binding.smsTextInputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Runs on every edit, so the button follows the current length, including
                    // deletions.
                    updateSubmitButton()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    private fun showIdleState() {
        // Drops the presenter's pending disposables before only the timer is made visible.
        presenter.clearDisposables()
        binding.apply {
            resendTextView.visibility = View.INVISIBLE
            resendLinkTextView.visibility = View.INVISIBLE
            timerTextView.visibility = View.VISIBLE
        }
    }

    companion object Factory {

        /**
         * Sets all three lateinit fields, which the rest of the fragment reads without checking.
         */
        fun newInstance(confirmationId: String, login: String, password: String) =
            VerificationFragment().apply {
                this.confirmationId = confirmationId
                this.login = login
                this.password = password
            }
    }


}
