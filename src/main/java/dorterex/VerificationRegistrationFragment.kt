/*
 * Drives the SMS-code step of registration: the user types a code and it is sent to a
 * ConfirmationSmsPresenter together with the confirmation id given at creation. The presenter is
 * built and attached in onCreate, before any view exists, and detached in onDestroy. onViewCreated
 * wires the views, starts the presenter's countdown and keeps the submit button tied to the input
 * length. The presenter answers through the ConfirmationSmsView callbacks, which show loading,
 * errors, the remaining time, the request-new-code state, or save the returned auth. A separate
 * path copies a bundled PDF to storage and hands it to an outside viewer once a permission is
 * granted.
 */
package dorterex

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.dialog.ExitRegistrationDialog
import app.event.NavigationEvent
import app.util.AppUtils
import com.beltetro.android.BuildConfig
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
class VerificationRegistrationFragment : Fragment(), ConfirmationSmsView {
    lateinit var presenter: ConfirmationSmsPresenter<ConfirmationSmsView>
    /**
     * Must be set before a code is submitted; create() stores it both here and in the arguments,
     * so it can be restored after the fragment is recreated.
     */
    lateinit var confirmationId: String


    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are read only when the field is still unset, as happens after the system
        // recreates the fragment; if the key is absent the field stays unset and reading it later
        // throws.
        if (!::confirmationId.isInitialized) arguments?.getString("confirmationId")?.let { confirmationId = it }
        // The presenter has to exist before onDestroyView, onDestroy and setupViews, which all use
        // it.
        initPresenter()
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.navigation, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verification_registration, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the presenter's timer when the view goes away, because the timer callbacks reach
        // views through requireView, which throws once the view is gone.
        presenter.onTimerFinished()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {


            R.id.navigation_home -> {
                // The dialog opens 300 ms later; every menu item is reported as handled, including
                // ones not matched here.
                Handler().postDelayed({ showLoginSentDialog() }, 300L)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun showRequestNewCode() {
        requireView().findViewById<TextView>(R.id.timerText).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tempPassInfoText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.requestNewTempPass).visibility = View.VISIBLE

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Only request code 1 is handled. An empty result array, as from a cancelled
                // request, or a denial leaves the PDF uncopied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePdfAndOpen()
                }
            }
        }
    }

    override fun hideLoading() {
        requireView().findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
    }

    override fun showLoading() {
        requireView().findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }

    override fun showError(message: String) {
        // The message is shown as the error of the code's input container rather than as a
        // separate message.
        requireView().findViewById<TextInputLayout>(R.id.codeContainer).error = message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The presenter is told the timer ended before the NavigationEvent event is posted.
     */
    override fun onFinished() {
        presenter.onTimerFinished()
        EventBus.getDefault().post(NavigationEvent(12))

    }

    override fun showConfirmationResult(confirmationSmsResponse: ConfirmationSmsResponse) {
        // context!! throws if the fragment is no longer attached when the response arrives.
        AppUtils.saveAuth(context!!, confirmationSmsResponse.auth)
    }

    override fun showTemporaryPasswordTimer(timeMillis: Long) {
        // The milliseconds are truncated to whole seconds before formatting, e.g. 90500 ms becomes
        // 90 s and is placed into the help string.
        requireView().findViewById<TextView>(R.id.timerText).text = getString(
            R.string.temporary_password_help_text, AppUtils.formatDuration(
                activity!!,
                TimeUnit.MILLISECONDS.toSeconds(timeMillis)
            )
        )
    }


    private fun setupViews() {

        (activity as AppCompatActivity).supportActionBar!!.show()
        activity!!.setTitle(R.string.sms_code)

        // This bar is shown full at once, while currentProgressBar is animated from 0 to 100 after
        // 300 ms.
        requireView().findViewById<ProgressBar>(R.id.progressBar).progress = 100
        Handler().postDelayed({ animateProgressBar() }, 300L)

        requireView().findViewById<Button>(R.id.textAuth_checkPassChange)
            .setOnClickListener(this::onSubmitClicked)
        requireView().findViewById<TextView>(R.id.requestNewTempPass).setOnClickListener(this::onNoOpClick)
        // Each new view restarts the presenter's countdown and hides the request-new-code text
        // until showRequestNewCode is called.
        showCountdown()
        setPdf()
        requireView().findViewById<EditText>(R.id.auth_editText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            /**
             * This method is called to notify you that, within s, the count characters beginning
             * at start are about to be replaced by new text with length after.
             * It is an error to attempt to make changes to s from this callback.
             */
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            /**
             * This method is called to notify you that, within s, the count characters beginning
             * at start have just replaced old text that had length before.
             * It is an error to attempt to make changes to s from this callback.
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshSubmitButton()
            }
        })
        // Sets the starting state, which is disabled when the field is empty.
        refreshSubmitButton()
    }

    private fun onNoOpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // no-op
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The 300 ms delay leaves a window in which the view may be destroyed, which
        // submitVerificationCode checks for.
        Handler().postDelayed({ submitVerificationCode() }, 300L)
    }

    fun initPresenter() {
        presenter = ConfirmationSmsPresenter()
        presenter.attachView(this)
    }

    private fun showCountdown() {
        presenter.startCountdown()
        requireView().findViewById<TextView>(R.id.tempPassInfoText).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.requestNewTempPass).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.timerText).visibility = View.VISIBLE
    }

    private fun setPdf() {
        // The string is also sliced by fixed character positions below, so its length and wording
        // have to match them.
        val ss = SpannableString(getString(R.string.dbo_text))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {

                val intent = Intent(activity, PdfViewerActivity::class.java)
                // PdfViewerActivity receives the document address through the "url" extra.
                intent.putExtra("url", "https://docs.example/upload/Polzovatelskoe-soglashenie.pdf")
                startActivity(intent)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // super is not called, so the span gets this colour but not the default link
                // colour or underline.
                textPaint.color = ContextCompat.getColor(context!!, R.color.color100)
            }

        }
        // Characters 48 through 60 become clickable, since the end index is exclusive; a string
        // shorter than 61 characters makes setSpan throw.
        ss.setSpan(clickableSpan, 48, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.helpText).apply {
            setText(ss, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod the TextView does not dispatch touches to the
            // ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun submitVerificationCode() {
        // Returns silently when the view was destroyed during the delay set in onSubmitClicked.
        val root = view ?: return

        presenter.confirmSms(
            root.findViewById<EditText>(R.id.auth_editText).text.toString(),
            context!!,
            confirmationId
        )


    }


    private fun showLoginSentDialog() {
        val loginSentDialog = ExitRegistrationDialog().newInstance()
        // fragmentManager!! throws if the fragment has been detached by the time the delayed call
        // runs.
        loginSentDialog.show(fragmentManager!!, "loginSentInfoDialog")
    }

    private fun refreshSubmitButton() {
        val submitButton = requireView().findViewById<Button>(R.id.textAuth_checkPassChange)
        // Any characters count, not just digits: "123" keeps the button disabled, while "1234" or
        // "abcd" enables it.
        val enabled = requireView().findViewById<EditText>(R.id.auth_editText).text.toString().length >= 4

        if (enabled) {
            submitButton.setBackgroundResource(R.drawable.button_bg_reg_round)
        } else {
            submitButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
        }
        submitButton.isEnabled = enabled
    }

    private fun animateProgressBar() {
        // The property name makes ObjectAnimator call setProgress, using the default duration.
        ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(R.id.currentProgressBar), "progress", 0, 100)
            .start()
    }

    fun savePdfAndOpen() {
        val assetManager = activity!!.assets

        val input: InputStream
        val output: OutputStream
        // The asset is copied to the root of external storage. If the file already exists,
        // createNewFile returns false, and FileOutputStream then truncates and overwrites it.
        val apkURL = assetManager.open("1.pdf")
        val pdfFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + "1.pdf")
        pdfFile.createNewFile()

        input = apkURL
        output = FileOutputStream(pdfFile)
        val buffer = ByteArray(1024)
        var size: Int
        // The file is copied in 1024-byte chunks until read returns -1. For example, 2500 bytes
        // arrive as 1024, 1024 and 452, and then the loop ends.
        do {
            size = input.read(buffer)
            if (size <= 0) break
            output.write(buffer, 0, size)
        } while (true)
        input.close()

        output.close()

        val intent = Intent(Intent.ACTION_VIEW)

        // A file: URI may not leave the app, so the file goes out through the app's FileProvider.
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(), BuildConfig.APPLICATION_ID + ".provider", pdfFile), "application/pdf")

        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it; the read grant
        // lets the viewer open the provider's URI.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION

        // The chooser wraps the view intent so the user picks the app.
        val intent2 = Intent.createChooser(intent, "Open File")

        // The grant flag is also set on the chooser, so the read permission reaches the app the
        // user picks.
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            // If no app can open PDFs, ActivityNotFoundException is caught and nothing is shown.
            startActivity(intent2)

        } catch (e: ActivityNotFoundException) {

        }
    }

    companion object Factory {

        /**
         * Setting the field right away serves the current instance, and the arguments bundle lets
         * onCreate restore the id after recreation.
         */
        fun create(confirmationId: String): VerificationRegistrationFragment {
            return VerificationRegistrationFragment().apply {
                this.confirmationId = confirmationId
                arguments = Bundle().apply { putString("confirmationId", confirmationId) }
            }

        }
    }

}
