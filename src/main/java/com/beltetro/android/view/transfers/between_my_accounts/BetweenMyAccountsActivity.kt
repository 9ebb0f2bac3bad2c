/*
 * Runs a transfer between two of the user's own accounts. Sender accounts come from the "ACCOUNTS"
 * intent extra, and the receiver list is loaded by the presenter into accountsIn through
 * showAccounts. Account choices come back as EventBus SelectedAccount events, and
 * firstAccountSelected decides which side each one fills. Every change to the amount or the
 * accounts ends in validateInput, which gates the Next button. Next first asks the presenter to
 * check the transfer; showCheckResult then locks the form, and a second press confirms it, after
 * which showConfirmation opens the success screen.
 */
package com.beltetro.android.view.transfers.between_my_accounts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.requests.CheckBetweenMyAccTransactionRequest
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.BetweenAccountsResponse
import com.beltetro.android.api.pojo.response.BetweenMyAccCheckTransactionResponse
import com.beltetro.android.api.pojo.response.TransferBetweenMyAccDirection
import com.beltetro.android.view.transfers.between_accounts_success.BetweenAccountSuccessActivity
import app.accounts.ui.AccountsBottomSheet
import app.binding.BetweenMyAccountsBinding
import app.dialog.WebErrorDialog
import app.event.SelectedAccount
import app.transfer.BetweenAccountsPresenter
import app.transfer.BetweenAccountsView
import app.util.AmountFormatter
import app.util.AppUtils
import app.util.ErrorHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Timer
import java.util.TimerTask

class BetweenMyAccountsActivity : BaseActivity(), BetweenAccountsView {

    private lateinit var binding: BetweenMyAccountsBinding
    private lateinit var presenter: BetweenAccountsPresenter
    private lateinit var accountsFirstDialog: AccountsBottomSheet
    private lateinit var accountsSecondDialog: AccountsBottomSheet
    private lateinit var accountsOut: ArrayList<Account>
    private var senderDossierNumber: String? = null
    private var receiverDossierNumber: String? = null
    /**
     * Records which picker was opened last: true for the sender, false for the receiver, null
     * before any tap. It is saved in onSaveInstanceState so a selection event arriving after
     * recreation still fills the right side.
     */
    private var firstAccountSelected: Boolean? = null
    private lateinit var accountsIn: ArrayList<Account>
    private var transactionID: String? = null
    /**
     * Once showCheckResult has set this, Next calls confirmTransaction with transactionID instead
     * of checking again.
     */
    private var transactionCreated = false

    companion object

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar)

        binding.toolbarBinding.toolbar.setNavigationOnClickListener {

            Handler(Looper.getMainLooper()).postDelayed({
                onBackPressed()
            }, 300L)
        }
    }

    private fun setupViews() {
        // The 13-character cap applies to the field's text as shown, so any spaces in it count
        // toward the limit.
        binding.amountTextInputEditText.filters = arrayOf(
            InputFilter.LengthFilter(13)
        )
        setupToolbar()
        setupAmountWatcher()
        // The button starts disabled; enableSubmit is only reached from validateInput.
        disableSubmit()
        setTitle(R.string.transfer_between_acc)
    }

    private fun bindSenderAccount(account: Account) {
        binding.writeOffAccountView.setAccountNameText(account.contractName)
        binding.writeOffAccountView.setAccountNumberText(AppUtils.maskCard(account.accountNumber))
        binding.writeOffAccountView.setAccountAmountText(
            AppUtils.formatRubles(account.amount)
        )
    }

    private fun bindReceiverAccount(account: Account) {
        binding.creditAccountView.setAccountNameText(account.contractName)
        binding.creditAccountView.setAccountNumberText(
            AppUtils.maskCard(account.accountNumber)
        )
        binding.creditAccountView.setAccountAmountText(
            AppUtils.formatRubles(account.amount)
        )
    }

    /**
     * Whitespace is removed before testing, so "1 000" is read as "1000". Submit stays disabled
     * while the amount is empty or just ".", while either dossier is unset, or when both dossiers
     * are equal.
     */
    private fun validateInput() {
        val amount = binding.amountTextInputEditText.text
            .toString().replace(Regex("\\s"), "")
        if (amount == "" || amount == ".") return disableSubmit()
        val senderDossier = senderDossierNumber ?: return disableSubmit()
        val receiverDossier = receiverDossierNumber ?: return disableSubmit()
        if (senderDossier == receiverDossier) {
            return disableSubmit()
        }
        enableSubmit()
    }

    private fun disableSubmit() {
        binding.nextButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
        binding.nextButton.isEnabled = false
    }

    private fun enableSubmit() {
        binding.nextButton.setBackgroundResource(R.drawable.button_bg_reg_round)
        binding.nextButton.isEnabled = true
    }

    private fun setupAmountWatcher() {
        binding.amountTextInputEditText.addTextChangedListener(AmountTextWatcher())
    }

    /**
     * onTextChanged hands each edit to AmountFormatter. afterTextChanged shows the empty-amount
     * error at once but defers clearing the error and running validation for 500 ms.
     */
    private inner class AmountTextWatcher : TextWatcher {
        private var pendingTimer: Timer = Timer()
        private val debounceMillis = 500L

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
            val amountText = s.toString()
            AmountFormatter.INSTANCE.formatInput(amountText, binding.amountTextInputEditText, this)
        }

        override fun afterTextChanged(s: Editable) {
            val amountString = s.toString().replace(Regex("\\s"), "")
            runOnUiThread {
                if (amountString == "" || amountString == ".") {
                    binding.amountLayout.isErrorEnabled = true
                    binding.amountLayout.error = getString(R.string.sbp_enter_amount)
                }
            }

            // A cancelled Timer cannot schedule again, so a fresh one is made each time. Only the
            // last edit within the window runs: typing "1", "12", "123" 100 ms apart yields one
            // check, 500 ms after "123".
            pendingTimer.cancel()
            pendingTimer = Timer()
            pendingTimer.schedule(AmountCheckTask(amountString, this@BetweenMyAccountsActivity), debounceMillis)
        }

        /**
         * Runs on the Timer's background thread, so every view change is posted with
         * runOnUiThread.
         */
        private inner class AmountCheckTask(
            private val amount: String,
            private val activity: BetweenMyAccountsActivity,
        ) : TimerTask() {

            override fun run() {
                // The error is cleared only for a positive number. validateInput below runs either
                // way, so the button state always follows the latest text.
                if (amount != "" && amount != "." && amount.toDouble() > 0) {
                    activity.runOnUiThread {
                        activity.binding.amountLayout.error = null
                        activity.binding.amountLayout.isErrorEnabled = false
                    }
                }
                activity.runOnUiThread {
                    activity.validateInput()
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.writeOffAccountView.setOnClickListener {
            // A new sheet is built on each tap. The flag is set before show so the resulting event
            // fills the sender side.
            accountsFirstDialog = AccountsBottomSheet.newInstanceWithoutType(accountsOut, false, false)
            firstAccountSelected = true
            accountsFirstDialog.show(
                supportFragmentManager,
                "TAG"
            )
        }

        binding.creditAccountView.setOnClickListener {
            // accountsIn arrives asynchronously from the presenter, and taps made before then are
            // ignored.
            if (!::accountsIn.isInitialized) return@setOnClickListener
            accountsSecondDialog = AccountsBottomSheet.newInstanceWithoutType(accountsIn, false, false)
            firstAccountSelected = false
            accountsSecondDialog.show(
                supportFragmentManager,
                "TAG"
            )
        }

        // The !! reads rely on the button having been enabled by validateInput, which requires
        // both dossiers to be set.
        binding.nextButton.setOnClickListener {
            showLoading()
            if (transactionCreated) {
                presenter.confirmTransaction(transactionID!!)
            } else {
                val amount =
                    AmountFormatter.INSTANCE.parseAmount(binding.amountTextInputEditText.text.toString())
                presenter.checkTransaction(
                    CheckBetweenMyAccTransactionRequest(
                        senderDossierNumber!!,
                        receiverDossierNumber!!,
                        amount
                    )
                )
            }
        }
    }

    /**
     * Loads the IN-direction accounts; the result reaches accountsIn through showAccounts. The
     * loader shown here stays visible until the presenter calls hideLoading.
     */
    private fun initPresenter() {
        presenter = BetweenAccountsPresenter(
            this,
            this
        )
        showLoading()
        presenter.loadAccounts(
            this,
            TransferBetweenMyAccDirection.IN
        )
    }

    /**
     * Disabling both account views and the amount field keeps the confirmed transfer identical to
     * the one just checked. The button is relabelled for the send step.
     */
    override fun showCheckResult(result: BetweenMyAccCheckTransactionResponse) {
        transactionID = result.transactionId

        binding.writeOffAccountView.isClickable = false
        binding.creditAccountView.isClickable = false
        binding.writeOffAccountView.setArrowVisible(false)
        binding.creditAccountView.setArrowVisible(false)
        binding.amountTextInputEditText.isEnabled = false
        binding.amountTextInputEditText.setBackgroundResource(android.R.color.transparent)
        binding.nextButton.setText(R.string.between_transactions_send)

        transactionCreated = true
    }

    override fun showConfirmation(betweenAccountsResponse: BetweenAccountsResponse) {

        // The amount is parsed again from the field, which has been disabled since the check, so
        // it still holds the checked value.
        val intent = Intent(this, BetweenAccountSuccessActivity::class.java)
        intent.putExtra("transactionId", betweenAccountsResponse.transactionId)
        intent.putExtra("dossierNumber", betweenAccountsResponse.dossierNumber)
        intent.putExtra(
            "amount",
            AmountFormatter.INSTANCE.parseAmount(binding.amountTextInputEditText.text.toString()).toDouble()
        )
        intent.putExtra("status", betweenAccountsResponse.status)

        startActivity(intent)
        // Finishing removes this form from the back stack, so returning from the success screen
        // does not show a locked form.
        finish()
    }

    fun showInfoDialog(message: String) {
        val title = getString(R.string.information_dialog_title)
        WebErrorDialog().setContent(title, message).show(
            supportFragmentManager,
            "emailChangeDialog"
        )
    }

    override fun hideLoading() {
        binding.loaderBinding.progressBar.visibility = View.GONE
    }

    fun showLoading() {
        binding.loaderBinding.progressBar.visibility = View.VISIBLE
    }

    override fun showError(message: String) {
        ErrorHandler.INSTANCE.showMessageDialog(message, this) {}
    }

    override fun showAccounts(accounts: ArrayList<Account>) {
        accountsIn = accounts
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BetweenMyAccountsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast is unchecked; the extra must hold an ArrayList of Account.
        accountsOut = intent.getSerializableExtra("ACCOUNTS") as ArrayList<Account>
        if (savedInstanceState?.containsKey("firstAccountSelected") == true) {
            firstAccountSelected = savedInstanceState.getBoolean("firstAccountSelected")
        }
        // The binding must be inflated before any of these calls touch views. The presenter is
        // created here first, so the next button's listener can use it.
        initPresenter()
        setupViews()
        setupClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        firstAccountSelected?.let { outState.putBoolean("firstAccountSelected", it) }
    }

    /**
     * The EventBus is unregistered only here, so selection events are still delivered while the
     * activity is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detach()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the activity becomes visible, so registration is guarded to
        // happen only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Both sheets use the tag "TAG". After recreation the lateinit dialog fields are unset, so the
     * sheet is found by that tag instead.
     */
    @Subscribe
    fun openFragmentEvent(event: SelectedAccount) {
        if (firstAccountSelected == true) {
            if (::accountsFirstDialog.isInitialized) accountsFirstDialog.dismiss()
            else (supportFragmentManager.findFragmentByTag("TAG") as? AccountsBottomSheet)?.dismiss()
            val account = event.account!!
            bindSenderAccount(account)
            senderDossierNumber = account.dossierNumber

        } else {
            if (::accountsSecondDialog.isInitialized) accountsSecondDialog.dismiss()
            else (supportFragmentManager.findFragmentByTag("TAG") as? AccountsBottomSheet)?.dismiss()
            val account = event.account!!
            bindReceiverAccount(account)
            receiverDossierNumber = account.dossierNumber
        }

        // If the same account is picked on both sides, for example dossier D1 as sender and D1 as
        // receiver, an alert is shown. validateInput then keeps the button disabled.
        if (senderDossierNumber != null && senderDossierNumber == receiverDossierNumber) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.internal_accounts_identical_alert))
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .show()
        }
        validateInput()
    }
}
