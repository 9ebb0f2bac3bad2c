/*
 * Collects a phone-number fast-payment transfer: the source account, the receiver's calling code
 * and phone, the receiver bank, the amount, a message and a personal-data consent checkbox. It
 * then sends a check request through SbpPresenter. The presenter answers through the SbpView
 * callbacks, which fill the form state held in fields, and validateForm reads that state to enable
 * or disable Next. Phone and amount edits are debounced by Timer tasks that run on a background
 * thread and return to the UI thread with runOnUiThread. Account and bank choices arrive as
 * EventBus events, registered in onStart and unregistered in onDestroy.
 */
package com.beltetro.android.view.transfers.sbp

import app.accounts.ui.AccountsBottomSheet
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.requests.CheckSbpTransactionRequest
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.Bank
import com.beltetro.android.api.pojo.response.VelriZaResponse
import com.beltetro.android.api.pojo.response.SbpCheckTransactionResponse
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity
import com.beltetro.android.view.transfers.calling_code.CallingCodeActivity
import com.beltetro.android.view.transfers.sbp_approve.SbpApproveActivity
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.model.AffinityCalculationStrategy
import app.binding.ActivitySbpBinding
import app.dialog.WebErrorDialog
import app.event.SelectedAccount
import app.event.SelectedBank
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.sbp5.SbpPresenter
import app.sbp5.SbpView
import app.util.AmountFormatter
import app.util.AppUtils
import app.util.DecimalInputFilter
import app.util.ErrorHandler
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class SbpActivity : BaseActivity(), SbpView {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives the one that set
         * it; onResume consumes it and resets it.
         */
        private var restartPending = false

        // The next onResume closes this screen and opens it again
        fun requestRestart(restart: Boolean) {
            restartPending = restart
        }

        /** A transfer went through (SbpApproveActivity): the screen starts afresh when shown again. */
        fun setTransferCompleted(completed: Boolean) = requestRestart(completed)
    }

    /**
     * Must be assigned before any other use, so onCreate calls initPresenter first; the debounce
     * tasks also reach it through the activity.
     */
    private lateinit var presenter: SbpPresenter
    fun initPresenter() {
        presenter = SbpPresenter(this, this)
    }

    private lateinit var binding: ActivitySbpBinding

    /**
     * Source account id. It is read from the intent in onCreate, then replaced by showAccounts or
     * by an account event, and it is sent with the request and carried into a restart.
     */
    private lateinit var dossierNumber: String
    private lateinit var accounts: ArrayList<Account>
    private var accountsDialog: AccountsBottomSheet? = null
    /**
     * Masked phone text such as "(912) 345-67-89". It is set by PhoneCheckTask or by a contact
     * pick; reading it before either has run throws, which the bank click avoids through
     * bankSelectionPending.
     */
    private lateinit var receiverPhoneNumber: String
    /**
     * Null until a bank event arrives. While null, Next stays disabled, and submitTransaction
     * depends on that with its !!.
     */
    private var receiverBankId: String? = null
    /**
     * Set by showDefaultBank and passed to the bank list as "defaultBankID"; clearBankSelection
     * resets it.
     */
    private var defaultBankId: String? = null
    private var commissionLoaded = false
    /**
     * Starts true so a bank tap only shows a toast until PhoneCheckTask has seen a number of at
     * least 13 characters.
     */
    private var bankSelectionPending: Boolean = true
    private var bankIconUrl: String? = ""
    /**
     * allBanks keeps the load order; displayedBanks is rebuilt from it and may have the default
     * bank moved to the front.
     */
    private var allBanks: MutableList<Bank> = mutableListOf()
    private var displayedBanks: MutableList<Bank> = mutableListOf()

    /**
     * Despite its name, it receives the result of CallingCodeActivity and writes
     * "CALLING_CODE_EXTRA" into codeTextView; a cancelled result leaves the code unchanged.
     */
    private val contactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        if (res?.resultCode == RESULT_OK) {
            val callingCode = res.data?.getStringExtra("CALLING_CODE_EXTRA")
            binding.codeTextView.setText(callingCode)
        }
    }

    /**
     * Alternative masks with two to five digits in brackets. With the one-digit primary mask set
     * in setupPhoneField, the listener chooses among them using the CAPACITY affinity strategy.
     */
    private val phoneMasks: List<String> = listOf(
        "([00]) [000]-[00]-[00]",
        "([000]) [000]-[00]-[00]",
        "([0000]) [000]-[00]-[00]",
        "([00000]) [000]-[00]-[00]",
    )

    /**
     * Removes '-', '(', ')' and spaces, so "(912) 345-67-89" becomes "9123456789".
     */
    private val phoneMaskRegex = Regex("[-() ]")

    private fun setupToolbar() {
        title = null
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            // Back navigation is posted 300 ms later on the main looper instead of running inside
            // the click.
            Handler(Looper.getMainLooper()).postDelayed({ onBackPressed() }, 300)
        }
    }

    /**
     * Order matters: the presenter comes first, the binding comes before setupViews, and
     * dossierNumber is read before loadAccounts because showAccounts compares against it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        binding = ActivitySbpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dossierNumber = readDossierNumber()
        setupViews()
        presenter.loadAccounts()
        presenter.loadBanks()
    }

    private fun setupViews() {
        setupToolbar()
        setupCallingCodeClick()
        setupPhoneField()
        setupBankClick()
        setupAmountFilters()
        setupAccountClick()
        setupPersonalDataCheck()
        setupSubmitClick()
        // Runs once with empty fields, so Next starts disabled.
        validateForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onStart.
        EventBus.getDefault().unregister(this)
        presenter.detach()
    }

    private fun setupCallingCodeClick() {
        binding.codeConstraintLayout.setOnClickListener {
            val intent = Intent(this, CallingCodeActivity::class.java)
            contactLauncher.launch(intent)
        }
    }

    private fun setupPhoneField() {
        binding.phoneTextInputEditText.inputType = InputType.TYPE_CLASS_PHONE
        // Primary mask "([0]) [000]-[00]-[00]" fills to exactly 13 characters, the shortest
        // complete number; that is why 13 is the length threshold used throughout.
        MaskedTextChangedListener.installOn(binding.phoneTextInputEditText, "([0]) [000]-[00]-[00]", phoneMasks, AffinityCalculationStrategy.CAPACITY, null)
        setDrawableEndClickListener(binding.phoneTextInputEditText) {
            requestContactsPermission()
        }
        setupPhoneWatcher()
    }

    private fun setupBankClick() {
        binding.bankConstraintLayout.setOnClickListener {
            // bankSelectionPending is true while no complete number has been checked.
            if (bankSelectionPending) {
                Toast.makeText(applicationContext, R.string.selectBankDialog, Toast.LENGTH_LONG).show()
            } else {
                showBankLoading()
                clearBankSelection()
                // Drops the first character of the calling code and appends the bare digits. With
                // "+7" and "(912) 345-67-89" this sends "79123456789". The bank choice is cleared
                // before the lookup, and the progress bar blocks further taps.
                presenter.loadDefaultBank(binding.codeTextView.text.subSequence(1, binding.codeTextView.text.length).toString() + stripPhoneMask(receiverPhoneNumber))
            }
        }
    }

    private fun setupAmountFilters() {
        // The length cap of 13 counts every character in the field, including any spaces it holds.
        binding.amountTextInputEditText.filters = arrayOf(
            decimalInputFilters.longAmountFilter,
            InputFilter.LengthFilter(13)
        )
        setupAmountWatcher()
    }

    private fun setupAccountClick() {
        binding.selectAccountView.setOnClickListener {
            // accounts is set only by showAccounts, so taps before the list loads do nothing.
            if (!::accounts.isInitialized) return@setOnClickListener
            accountsDialog = AccountsBottomSheet.newInstanceWithoutType(accounts, false, false)
            accountsDialog?.show(supportFragmentManager, "SbpActivity")
        }
    }

    private fun setupPersonalDataCheck() {
        binding.personalDataCheckBox.setOnCheckedChangeListener { _, _ ->
            validateForm()
        }
        setupPersonalDataText()
    }

    private fun setupSubmitClick() {
        binding.nextButton.setOnClickListener {
            submitTransaction()
        }
    }

    private fun validateForm() {
        val amount = binding.amountTextInputEditText.text.toString().replace("\\s".toRegex(), "")
        if (amount != "" && amount != ".") {
            if (amount.toDouble() < 0.01) {
                disableSubmit()
                return
            }
        } else {
            disableSubmit()
            return
        }

        if (!binding.personalDataCheckBox.isChecked) {
            disableSubmit()
            return
        }

        if (!this::dossierNumber.isInitialized || receiverBankId == null || amount.isEmpty() || binding.phoneTextInputEditText.text.toString() == "" || !commissionLoaded) {
            disableSubmit()
            return
        }

        if (amount.isEmpty()) {
            disableSubmit()
            return
        }

        if (receiverPhoneNumber.length < 13) {
            disableSubmit()
        } else {
            enableSubmit()
        }
    }

    private fun disableSubmit() {
        binding.nextButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_disable)
        binding.nextButton.isEnabled = false
        binding.nextButton.isEnabled = false
    }

    private fun enableSubmit() {
        binding.nextButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_active)
        binding.nextButton.isEnabled = true
        binding.nextButton.isEnabled = true
    }

    /**
     * Posts to the UI thread. Unlike clearBankSelection, it keeps defaultBankId, the bank order
     * and the hint text.
     */
    private fun clearReceiverBankOnUi() {
        runOnUiThread {
            receiverBankId = null
            binding.bankNameEnterText.visibility = View.VISIBLE
            binding.bankNameText.visibility = View.INVISIBLE
        }
    }

    /**
     * Request code 2 is matched in onRequestPermissionsResult; with the permission already
     * granted, the picker opens at once.
     */
    private fun requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 2)
        } else {
            pickContact()
        }
    }

    /**
     * Request code 1 is matched in onActivityResult.
     */
    private fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, 1)
    }

    /**
     * Reads the NUMBER column of the first row, normalizes it and puts it in the field. Setting
     * the text also starts the phone watcher, whose check 200 ms later updates
     * bankSelectionPending. The old bank is cleared because it belonged to the previous number.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val contentUri = data!!.data
            val cursor = managedQuery(contentUri, null, null, null, null)
            startManagingCursor(cursor)
            if (cursor.moveToFirst()) {
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var phoneNumber = cursor.getString(phoneIndex)
                phoneNumber = normalizePhone(phoneNumber)
                binding.phoneTextInputEditText.setText(phoneNumber)
                receiverPhoneNumber = binding.phoneTextInputEditText.text.toString()
                clearReceiverBankOnUi()
            }
        }
    }

    private fun readDossierNumber(): String {
        // An empty result makes showAccounts fall back to the first account.
        return intent.getStringExtra("dossierNumber") ?: ""
    }

    // Drops the leading 8 or country code and formats the rest as "(xxx) xxx-xx-xx"
    private fun normalizePhone(value: String): String {
        var phone = value
        // A leading '8' is dropped before the calling code is looked for.
        if (phone.startsWith('8')) phone = phone.substring(1)
        // The calling code from codeTextView is removed wherever it appears; only when it is
        // absent are '+' signs removed, and the other digits stay.
        if (phone.contains(binding.codeTextView.text)) {
            phone = phone.replace(binding.codeTextView.text.toString(), "")
        } else if (phone.startsWith("+")) {
            phone = phone.replace("+", "")
        }
        phone = stripPhoneMask(phone)
        // Fewer than 7 digits (a short number, or none) cannot take the format and stay as they are.
        if (phone.length < 7) return phone
        // Each insert uses the original length, and they run from right to left, so the earlier
        // inserts never shift the later positions. For "9123456789" (10 digits), '-' goes at 8,
        // then '-' at 6, then ") " at 3, then '(' at 0, giving "(912) 345-67-89".
        val sb = StringBuilder(phone).insert(phone.length - 2, '-')
            .insert(phone.length - 4, '-')
            .insert(phone.length - 7, ") ")
            .insert(0, '(')
        return sb.toString()
    }

    private fun setupPhoneWatcher() {
        // Each edit cancels the pending Timer and schedules a new one, so only the last edit in a
        // burst reaches PhoneCheckTask, 200 ms after it.
        binding.phoneTextInputEditText.addTextChangedListener(object : TextWatcher {
            private var timer = Timer()
            private val DELAY: Long = 200
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                timer.cancel()
                timer = Timer()
                timer.schedule(PhoneCheckTask(this@SbpActivity), DELAY)
            }
        })

        // Applies on losing focus. A partly typed number gets the error, but an empty field is
        // left without one, unlike in PhoneCheckTask.
        binding.phoneTextInputEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                return@OnFocusChangeListener
            }
            if ((binding.phoneTextInputEditText.text!!.length < 13) && binding.phoneTextInputEditText.text!!.isNotEmpty()) {
                binding.phoneLayout.isErrorEnabled = true
                binding.phoneLayout.error = getString(R.string.phoneNumberMessage)
            } else {
                binding.phoneLayout.error = null
                binding.phoneLayout.isErrorEnabled = false
            }
        }
    }

    private fun setupAmountWatcher() {
        // Errors are set here at once but never cleared here; showCommission clears them. The
        // commission request waits for a 500 ms pause in typing.
        binding.amountTextInputEditText.addTextChangedListener(object : TextWatcher {
            private var timer = Timer()
            private val DELAY: Long = 500

            override fun afterTextChanged(s: Editable) {
                val amount = s.toString().replace("\\s".toRegex(), "")
                runOnUiThread {
                    if (amount == "" || amount == ".") {
                        binding.amountLayout.isErrorEnabled = true
                        binding.amountLayout.error = getString(R.string.sbp_enter_amount)
                    } else if (amount.toDouble() <= 0.01) {
                        binding.amountLayout.isErrorEnabled = true
                        binding.amountLayout.error = getString(R.string.sbp_amount_error_less_than_0)
                    }
                }
                timer.cancel()
                timer = Timer()
                timer.schedule(AmountCheckTask(amount, this@SbpActivity), DELAY)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Reformats on every change; formatInput receives this watcher as well as the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val amountString = s.toString()
                AmountFormatter.INSTANCE.formatInput(amountString, binding.amountTextInputEditText, this)
            }
        })
    }

    private fun stripPhoneMask(value: String): String {
        return value.replace(phoneMaskRegex, "")
    }

    override fun onStart() {
        super.onStart()
        // onStart repeats each time the screen becomes visible, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Sent when an account is picked in the bottom sheet; the event must carry an account or the
     * !! throws.
     */
    @Subscribe
    fun openFragmentEvent(selectedAccount: SelectedAccount) {
        accountsDialog?.dismiss()
        val account: Account = selectedAccount.account!!
        dossierNumber = account.dossierNumber
        showAccountInfo(account)
        validateForm()
    }

    /**
     * The id is stored even when no displayed bank matches; in that case the name label keeps its
     * previous state.
     */
    @Subscribe
    fun openFragmentEvent(selectedBank: SelectedBank) {
        val bank = selectedBank.bank!!
        receiverBankId = bank.memberId
        for (i in displayedBanks) {
            if (i.memberId == receiverBankId) {
                binding.bankNameText.text = i.name
                binding.bankNameText.visibility = View.VISIBLE
                binding.bankNameEnterText.visibility = View.GONE
            }
        }

        validateForm()
    }

    override fun showError(message: String) {
        ErrorHandler.INSTANCE.showMessageDialog(message, this) {}
    }

    /**
     * Shows the account whose dossierNumber matches; the loop does not stop, so with several
     * matches the last one is shown.
     */
    override fun showAccounts(accounts: ArrayList<Account>) {
        this.accounts = accounts
        var selectedInList = false
        for (account in accounts) {
            if (account.dossierNumber == dossierNumber) {
                showAccountInfo(account)
                dossierNumber = account.dossierNumber
                selectedInList = true
            }
        }

        if (!selectedInList && accounts.isNotEmpty()) {
            // If dossierNumber (empty when the intent has no extra) matches no account, the first
            // account is used.
            val account = accounts[0]
            showAccountInfo(account)
            dossierNumber = accounts[0].dossierNumber
        }
    }

    /**
     * Appends to both lists rather than replacing them.
     */
    override fun showBanks(response: VelriZaResponse) {
        displayedBanks.addAll(response.banks)
        allBanks.addAll(response.banks)
        bankIconUrl = response.bankDefaultIconUrl
    }

    override fun openBankList() {
        // The list goes to VelriZaActivity as JSON, in its current order, so a default bank set by
        // showDefaultBank comes first.
        val banksJson = Gson().toJson(displayedBanks)
        val intent = Intent(this, VelriZaActivity::class.java)
        intent.putExtra("banks", banksJson)
        intent.putExtra("defaultImageUrl", bankIconUrl)
        if (defaultBankId != null) {
            intent.putExtra("defaultBankID", defaultBankId)
        }
        startActivity(intent)
    }

    /**
     * Rebuilds displayedBanks from allBanks and moves every entry with this id out, then puts the
     * last one found at index 0. For example, [A, B, C] with B gives [B, A, C]. If the id matches
     * no bank, bank stays null and the !! throws.
     */
    override fun showDefaultBank(bankId: String) {
        this.defaultBankId = bankId
        displayedBanks.clear()
        displayedBanks.addAll(allBanks)
        var bank: Bank? = null
        val iterator = displayedBanks.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            if (it.memberId == bankId) {
                iterator.remove()
                bank = it
            }
        }
        displayedBanks.add(0, bank!!)

        validateForm()
    }

    override fun showAmountError(message: String) {
        binding.amountLayout.isErrorEnabled = true
        binding.amountLayout.error = message
    }

    /**
     * Resets to the load order. The hint text is restored only if a bank had been chosen.
     */
    override fun clearBankSelection() {
        defaultBankId = null

        if (receiverBankId != null) {
            receiverBankId = null
            binding.bankNameEnterText.setText(R.string.sbp_receiver_bank)
            binding.bankNameEnterText.visibility = View.VISIBLE
            binding.bankNameText.visibility = View.INVISIBLE
        }
        displayedBanks.clear()
        displayedBanks.addAll(allBanks)
    }

    override fun showBankLoading() {
        // Turning off clicks while loading stops a second lookup from starting.
        binding.bankConstraintLayout.isClickable = false
        binding.loadBanksProgressBar.visibility = View.VISIBLE
    }

    override fun hideBankLoading() {
        binding.bankConstraintLayout.isClickable = true
        binding.loadBanksProgressBar.visibility = View.GONE
    }

    override fun showInfoDialog(message: String) {
        val title = getString(R.string.information_dialog_title)
        WebErrorDialog().setContent(title, message).show(supportFragmentManager, "emailChangeDialog")
    }

    override fun setCommissionLoaded(isLoaded: Boolean) {
        commissionLoaded = isLoaded
        validateForm()
    }

    /**
     * Marking the commission as loaded revalidates the form; clearing the amount error undoes what
     * the amount watcher set.
     */
    override fun showCommission(commission: Double) {
        setCommissionLoaded(true)
        binding.commissionText.text = AppUtils.formatAmount(commission)
        binding.amountLayout.error = null
        binding.amountLayout.isErrorEnabled = false
    }

    /**
     * The check response goes to SbpApproveActivity as JSON along with the account. The loader
     * stays for another second before Next returns.
     */
    override fun openApprove(response: SbpCheckTransactionResponse) {
        val checkTransactionResponse = Gson().toJson(response)
        val intent = Intent(this, SbpApproveActivity::class.java)
        intent.putExtra("CHECK_TRANSACTION_RESPONSE", checkTransactionResponse)
        intent.putExtra("DOSSIER_NUMBER", dossierNumber)
        startActivity(intent)

        Handler(Looper.getMainLooper()).postDelayed({
            hideLoading()
        }, 1000)
    }

    /**
     * The loader takes the place of Next, so it cannot be tapped again while a request runs.
     */
    override fun showLoading() {
        binding.loader.loaderView.visibility = View.VISIBLE
        binding.nextButton.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.loader.loaderView.visibility = View.GONE
        binding.nextButton.visibility = View.VISIBLE
    }

    private fun setupPersonalDataText() {
        val spannableString = SpannableString(getString(R.string.sbp_personal_data_links))
        // The span covers characters 4 through 45 of the resource text, so that text must be at
        // least 46 characters long or setSpan throws. A tap opens PdfViewerActivity with a fixed
        // document address.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(this@SbpActivity, PdfViewerActivity::class.java)
                intent.putExtra("url", "https://www.lender.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@SbpActivity, R.color.color100)
                ds.isUnderlineText = false
            }
        }, 4, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.personalDataText.setText(spannableString, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the clickable span would not receive taps.
        binding.personalDataText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only reachable while Next is enabled, which validateForm allows only with a bank chosen, so
     * the !! holds. The phone is built the same way as for the default-bank lookup.
     */
    private fun submitTransaction() {
        val model = CheckSbpTransactionRequest()
        model.dossierNumber = dossierNumber
        model.message = binding.messageEditText.text.toString()
        model.receiverPhoneNumber = binding.codeTextView.text.subSequence(1, binding.codeTextView.text.length).toString() + stripPhoneMask(receiverPhoneNumber)
        model.receiverBankMemberId = receiverBankId!!
        model.amount = AmountFormatter.INSTANCE.parseAmount(binding.amountTextInputEditText.text.toString())
        model.deviceInfo = AppUtils.buildDeviceInfo(this)
        model.deviceInfo.mobileSdkData = AppUtils.collectDeviceInfo(this)
        presenter.checkSbpTransaction(model)
    }

    /**
     * Shows the account name, the masked account number and the formatted balance.
     */
    private fun showAccountInfo(account: Account) {
        binding.selectAccountView.setAccountNameText(account.contractName)
        binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.accountNumber))
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.amount))
    }

    /**
     * The flag is cleared before finishing, so the new instance does not restart again. The
     * restart carries the current dossierNumber, so the same account stays selected.
     */
    override fun onResume() {
        super.onResume()
        if (restartPending) {
            restartPending = false
            finish()
            val restart = Intent(this, SbpActivity::class.java)
            restart.putExtra("dossierNumber", dossierNumber)
            startActivity(restart)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setDrawableEndClickListener(editText: TextInputEditText, action: () -> Unit) {
        editText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Measured in the field's own coordinates, from its start: the end drawable takes
                // the last totalPaddingEnd pixels, which lie at the left in RTL.
                val drawableEnd = editText.width - editText.totalPaddingEnd
                val clickX = if (view.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    editText.width - motionEvent.x
                } else {
                    motionEvent.x
                }
                // A lift on the drawable runs the action and consumes the touch. Any other touch
                // returns false, so normal editing still works.
                if (clickX >= drawableEnd) {
                    action()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is asked for, so only the first result is checked; a denial does
        // nothing.
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact()
        }
    }

    /**
     * Runs on the Timer thread. The amount captured when it was scheduled decides whether to load
     * the commission, but the value sent is read from the field again when the task runs.
     * validateForm goes back to the UI thread.
     */
    private class AmountCheckTask constructor(private val amount: String, private val activity: SbpActivity) : TimerTask() {

        override fun run() {
            if (amount != "" && amount != "." && amount.toDouble() >= 0.01) {
                activity.presenter.loadCommission(AmountFormatter.INSTANCE.parseAmount(activity.binding.amountTextInputEditText.text.toString()))
            }
            activity.runOnUiThread {
                activity.validateForm()
            }
        }
    }

    /**
     * Sets receiverPhoneNumber and bankSelectionPending on the Timer thread, then updates the
     * error and validates on the UI thread. Here an empty field also counts as shorter than 13 and
     * gets the error.
     */
    class PhoneCheckTask constructor(private val activity: SbpActivity) : TimerTask() {

        override fun run() {
            activity.receiverPhoneNumber = activity.binding.phoneTextInputEditText.text.toString()
            activity.bankSelectionPending = activity.receiverPhoneNumber.length < 13
            activity.runOnUiThread {
                if (activity.binding.phoneTextInputEditText.text!!.length < 13) {
                    activity.binding.phoneLayout.isErrorEnabled = true
                    activity.binding.phoneLayout.error = activity.getString(R.string.phoneNumberMessage)
                } else {
                    activity.binding.phoneLayout.error = null
                    activity.binding.phoneLayout.isErrorEnabled = false
                }
                activity.validateForm()
            }
        }
    }
}
