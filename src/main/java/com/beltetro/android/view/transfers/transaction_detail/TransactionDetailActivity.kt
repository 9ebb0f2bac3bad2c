/*
 * Shows the details of one transfer, found by a dossier number and a transaction id passed in the
 * launching intent. onCreate reads both ids, builds the presenter with this activity as its view,
 * and asks it to load the transaction. Through the TransactionDetailView callbacks the activity
 * toggles a loader and, in showTransaction, picks one render method by the transaction's type
 * string. Each render method adds titled rows, one or two account blocks and sometimes an SBP icon
 * to requisitesLinearLayout, and rows appear on screen in the order they are added.
 */
package com.beltetro.android.view.transfers.transaction_detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TransactionDetailActivityBinding
import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.TransactionData
import transactiondetail.TransactionDetailPresenter
import transactiondetail.TransactionDetailView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements TransactionDetailView so it can be passed to the presenter as the view that the
 * loader and rendering callbacks act on.
 */
class TransactionDetailActivity : BaseActivity(), TransactionDetailView {

    companion object {

        /**
         * Both keys are read in onCreate with a non-null assertion, so any caller must put both
         * extras as strings or the screen throws on creation.
         */
        val DOSSIER_NUMBER_EXTRA = "dossierNumber"
        val TRANSACTION_ID_EXTRA = "transactionId"

        /** Intent extra keys, for the Java screens that open this one. */
        fun getDossierNumberKey() = DOSSIER_NUMBER_EXTRA

        fun getTransactionIdKey() = TRANSACTION_ID_EXTRA
    }

    /**
     * View binding; it is assigned first in onCreate because every row helper and the toolbar
     * setup reach views through it.
     */
    private lateinit var binding: TransactionDetailActivityBinding
    private lateinit var presenter: TransactionDetailPresenter
    private lateinit var dossierNumber: String
    private lateinit var transactionId: String
    /**
     * Assigned by most render methods before they read from it; reading it before any assignment
     * throws UninitializedPropertyAccessException, which is why renderSbpM2mPull reads only its
     * parameter.
     */
    private lateinit var transaction: TransactionData

    /**
     * The order is fixed: the binding must exist before the toolbar and rows use it, and the
     * presenter must be built before loadTransaction is called on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null for a missing key or a non-string value, and the assertion
        // turns that into a NullPointerException.
        dossierNumber = intent.getStringExtra(DOSSIER_NUMBER_EXTRA)!!
        transactionId = intent.getStringExtra(TRANSACTION_ID_EXTRA)!!

        initPresenter()
        setupToolbar()

        presenter.loadTransaction(dossierNumber, transactionId)
    }

    /**
     * Detaches the activity from the presenter when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Adds one account block: a direction caption, the account name, the account number passed
     * through AppUtils.maskCard, and an already formatted amount string.
     */
    private fun addAccountRow(accountName: String, accountNumber: String?, amount: String, direction: String) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with the list as parent but attachToRoot false, so the row gets that parent's
        // layout params and is attached once, explicitly, by the addView below.
        val v = inflater.inflate(R.layout.item_me_to_me_transaction_detail_accoount, binding.requisitesLinearLayout, false)

        val directionTextView: TextView = v.findViewById(R.id.directionTextView)
        val accountNameTextView: TextView = v.findViewById(R.id.accountNameTextView)
        val accountNumberTextView: TextView = v.findViewById(R.id.accountNumberTextView)
        val accountAmountTextView: TextView = v.findViewById(R.id.accountAmountTextView)

        directionTextView.text = direction
        accountNameTextView.text = accountName
        accountNumberTextView.text = AppUtils.maskCard(accountNumber)
        accountAmountTextView.text = amount
        binding.requisitesLinearLayout.addView(v)
    }

    /**
     * Adds a plain row of value and title; an empty value still adds the row, with only its title
     * showing.
     */
    private fun addDataRow(value: String, title: String) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.item_detail_data, binding.requisitesLinearLayout, false)

        val dataTextView: TextView = v.findViewById(R.id.dataTextView)
        val titleTextView: TextView = v.findViewById(R.id.titleTextView)

        dataTextView.text = value
        titleTextView.text = title
        binding.requisitesLinearLayout.addView(v)
    }

    /**
     * Same row layout as addDataRow, with the value text drawn in the given resolved color int
     * rather than a resource id.
     */
    private fun addColoredDataRow(value: String, title: String, color: Int) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.item_detail_data, binding.requisitesLinearLayout, false)

        val dataTextView: TextView = v.findViewById(R.id.dataTextView)
        val titleTextView: TextView = v.findViewById(R.id.titleTextView)

        dataTextView.text = value
        dataTextView.setTextColor(color)
        titleTextView.text = title
        binding.requisitesLinearLayout.addView(v)
    }

    /**
     * Rewrites the timestamp into a day-first display form and adds it as the operation date row.
     * Neither pattern names a time zone, so both use the device default zone and the clock fields
     * come out as they went in. When parse returns null the method returns early, no date row is
     * added and the caller's remaining rows are still added.
     */
    @SuppressLint("SimpleDateFormat")
    private fun addDateRow(timestamp: String) {

        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm:ss")
        val interval: Date = (inputFormat.parse(timestamp) ?: return)

        addDataRow(
            outputFormat.format(interval),
            getString(R.string.operation_date)
        )
    }

    /**
     * Appends the SBP icon layout as the last item of the list; every render method except
     * renderInternalTransaction calls it.
     */
    private fun addSbpIcon() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.item_sbp_icon, binding.requisitesLinearLayout, false)

        binding.requisitesLinearLayout.addView(v)
    }

    private fun initPresenter() {
        // The activity is passed twice: as the Context and as the TransactionDetailView that
        // receives the callbacks below.
        presenter = TransactionDetailPresenter(this, this)
    }

    private fun setupToolbar() {

        // An empty default title keeps the action bar from showing its own title next to the
        // custom titleView text.
        setTitle("")
        binding.toolbarBinding.titleView.text = getString(R.string.sbp_transaction_detail)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        // The toolbar navigation button closes the screen by finishing the activity.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Internal transfer: date, total amount, then the sender and receiver account blocks, with no
     * SBP icon.
     */
    private fun renderInternalTransaction(transactionData: TransactionData) {

        transaction = transactionData
        addDateRow(transactionData.timestamp)
        addDataRow(
            AppUtils.formatRubles(transaction.amount),
            getString(R.string.operation_sum)
        )

        addAccountRow(
            transaction.senderAccountData.contractName,
            transaction.senderAccountData.accountNumber,
            AppUtils.formatRubles(transaction.senderAccountData.amount),
            getString(R.string.sender_account))

        addAccountRow(
            transaction.receiverAccountData.contractName,
            transaction.receiverAccountData.accountNumber,
            AppUtils.formatRubles(transaction.receiverAccountData.amount),
            getString(R.string.receiver_account)
        )
    }

    /**
     * Renders an SBP pull transfer from the parameter only and never assigns the transaction
     * field. Null phone, name, bank or message become empty-value rows, so every title is always
     * shown. Contract number and the account block come from senderAccountData, and that block is
     * captioned with receiver_account.
     */
    private fun renderSbpM2mPull(transactionData: TransactionData) {

        addDataRow(
            transactionData.sbpTransactionId,
            getString(R.string.operation_number)
        )

        addDateRow(transactionData.timestamp)
        addDataRow(
            AppUtils.formatAccountNumber(transactionData.senderAccountData.legalContractNumber),
            getString(R.string.contract_number)
        )
        addDataRow(
            transactionData.senderPhoneNumber ?: "",
            getString(R.string.me_to_me_phone)
        )
        addDataRow(
            transactionData.senderPam ?: "",
            getString(R.string.operation_fio_in)
        )
        addDataRow(
            transactionData.senderBankName ?: "",
            getString(R.string.operation_bank_in)
        )
        addDataRow(
            AppUtils.formatRubles(transactionData.amount),
            getString(R.string.operation_sum)
        )
        addDataRow(
            transactionData.message ?: "",
            getString(R.string.message)
        )

        addAccountRow(
            transactionData.senderAccountData.contractName,
            transactionData.senderAccountData.accountNumber,
            AppUtils.formatRubles(transactionData.senderAccountData.amount),
            getString(R.string.receiver_account)
        )

        addSbpIcon()
    }

    /**
     * B2C payout: the contract number and the account block come from receiverAccountData, and the
     * sending organisation and trade point names are shown as empty-value rows when null.
     */
    private fun renderSbpB2c(transactionData: TransactionData) {

        transaction = transactionData
        addDataRow(
            transaction.sbpTransactionId,
            getString(R.string.operation_number)
        )

        addDateRow(transaction.timestamp)
        addDataRow(
            AppUtils.formatAccountNumber(transaction.receiverAccountData.legalContractNumber),
            getString(R.string.contract_number)
        )
        addDataRow(
            AppUtils.formatRubles(transaction.amount),
            getString(R.string.operation_amount_out)
        )
        addDataRow(
            transaction.senderOrgName ?: "",
            getString(R.string.sbp_b2c_sender_title)
        )
        addDataRow(
            transaction.tspName ?: "",
            getString(R.string.trade_service_enterprise)
        )
        addDataRow(
            transaction.senderBankName ?: "",
            getString(R.string.operation_bank_in)
        )
        addDataRow(
            transaction.message ?: "",
            getString(R.string.message)
        )

        addAccountRow(
            transaction.receiverAccountData.contractName,
            transaction.receiverAccountData.accountNumber,
            AppUtils.formatRubles(transaction.receiverAccountData.amount),
            getString(R.string.receiver_account)
        )

        addSbpIcon()
    }

    /**
     * C2B dispute: the same rows as renderSbpB2c without the contract number and trade point rows,
     * and with the account block built from receiverAccountData.
     */
    private fun renderSbpC2bDispute(transactionData: TransactionData) {

        transaction = transactionData
        addDataRow(
            transaction.sbpTransactionId,
            getString(R.string.operation_number)
        )

        addDateRow(transaction.timestamp)
        addDataRow(
            AppUtils.formatRubles(transaction.amount),
            getString(R.string.operation_amount_out)
        )
        addDataRow(
            transaction.senderOrgName ?: "",
            getString(R.string.sbp_b2c_sender_title)
        )
        addDataRow(
            transaction.senderBankName ?: "",
            getString(R.string.operation_bank_in)
        )
        addDataRow(
            transaction.message ?: "",
            getString(R.string.message)
        )

        addAccountRow(
            transaction.receiverAccountData.contractName,
            transaction.receiverAccountData.accountNumber,
            AppUtils.formatRubles(transaction.receiverAccountData.amount),
            getString(R.string.receiver_account)
        )

        addSbpIcon()
    }

    /**
     * C2B payment: the contract number comes before the date here, unlike the other SBP layouts,
     * and the account block comes from senderAccountData.
     */
    private fun renderSbpC2b(transactionData: TransactionData) {

        transaction = transactionData
        addDataRow(
            transaction.sbpTransactionId,
            getString(R.string.operation_number)
        )

        addDataRow(
            AppUtils.formatAccountNumber(transaction.senderAccountData.legalContractNumber),
            getString(R.string.contract_number)
        )
        addDateRow(transaction.timestamp)
        addDataRow(
            AppUtils.formatRubles(transaction.amount),
            getString(R.string.operation_amount_out)
        )
        // The fee is the only value drawn in a separate color, taken from R.color.color61 through
        // ContextCompat.
        addColoredDataRow(
            AppUtils.formatRubles(transaction.fee),
            getString(R.string.operation_fee),
            ContextCompat.getColor(this, R.color.color61)
        )
        addDataRow(
            transaction.receiverOrgName ?: "",
            getString(R.string.sbp_c2b_receiver_title)
        )
        addDataRow(
            transaction.tspName ?: "",
            getString(R.string.trade_service_enterprise)
        )
        addDataRow(
            transaction.receiverBankName ?: "",
            getString(R.string.sbp_receiver_bank)
        )
        addDataRow(
            transaction.message ?: "",
            getString(R.string.message)
        )

        addAccountRow(
            transaction.senderAccountData.contractName,
            transaction.senderAccountData.accountNumber,
            AppUtils.formatRubles(transaction.senderAccountData.amount),
            getString(R.string.sender_account)
        )

        addSbpIcon()
    }

    /**
     * Renders "sbp" and "sbp_c2c_dispute" by direction: "out" reads the receiver's optional fields
     * and the sender's contract and account, while "in" mirrors it with the sender's optional
     * fields and the receiver's contract and account. Any other direction value adds no rows, and
     * only the SBP icon appears.
     */
    private fun renderDirectionalTransaction(transactionData: TransactionData) {

        transaction = transactionData

        when(transactionData.direction) {

            "out" -> {

                addDataRow(
                    transactionData.sbpTransactionId,
                    getString(R.string.operation_number)
                )

                addDateRow(transactionData.timestamp)
                addDataRow(
                    AppUtils.formatAccountNumber(transactionData.senderAccountData.legalContractNumber),
                    getString(R.string.contract_number)
                )

                // Unlike the other render methods, null phone, name and bank fields skip their row
                // entirely instead of adding an empty-value row.
                transactionData.receiverPhoneNumber?.let {
                    addDataRow(it, getString(R.string.operation_phone_out))
                }
                transactionData.receiverPam?.let {
                    addDataRow(it, getString(R.string.operation_fio_out))
                }
                transactionData.receiverBankName?.let {
                    addDataRow(it, getString(R.string.operation_bank_out))
                }

                addDataRow(
                    AppUtils.formatRubles(transactionData.amount),
                    getString(R.string.operation_amount_out)
                )
                addDataRow(
                    AppUtils.formatRubles(transactionData.fee),
                    getString(R.string.operation_fee)
                )
                addDataRow(
                    transactionData.message ?: "",
                    getString(R.string.operation_message_out)
                )

                addAccountRow(
                    transactionData.senderAccountData.contractName,
                    transactionData.senderAccountData.accountNumber,
                    AppUtils.formatRubles(transactionData.senderAccountData.amount),
                    getString(R.string.sender_account)
                )
            }

            "in" -> {

                addDataRow(
                    transactionData.sbpTransactionId,
                    getString(R.string.operation_number)
                )

                addDateRow(transactionData.timestamp)
                addDataRow(
                    AppUtils.formatAccountNumber(transactionData.receiverAccountData.legalContractNumber),
                    getString(R.string.contract_number)
                )

                // Same skip-on-null rule as the outgoing branch, here for the sender's phone, name
                // and bank.
                transactionData.senderPhoneNumber?.let {
                    addDataRow(it, getString(R.string.operation_phone_in))
                }
                transactionData.senderPam?.let {
                    addDataRow(it, getString(R.string.operation_fio_in))
                }
                transactionData.senderBankName?.let {
                    addDataRow(it, getString(R.string.operation_bank_in))
                }

                addDataRow(
                    AppUtils.formatRubles(transactionData.amount),
                    getString(R.string.operation_amount_in)
                )

                addDataRow(
                    AppUtils.formatRubles(transactionData.fee),
                    getString(R.string.operation_fee)
                )

                addDataRow(
                    transactionData.message ?: "",
                    getString(R.string.operation_message_in)
                )

                addAccountRow(
                    transactionData.receiverAccountData.contractName,
                    transactionData.receiverAccountData.accountNumber,
                    AppUtils.formatRubles(transactionData.receiverAccountData.amount),
                    getString(R.string.receiver_account)
                )
            }
        }

        // Runs after the direction branch whichever way it went, so the icon is always the last
        // item.
        addSbpIcon()
    }

    // TransactionDetailView
    override fun hideProgress() {

        // GONE removes the loader from layout, not just from sight, so it takes no space under the
        // rows.
        binding.loaderBinding.layout.visibility = View.GONE
    }

    override fun showProgress() {

        binding.loaderBinding.layout.visibility = View.VISIBLE
    }

    /**
     * Dispatches on the type string, and a type not listed here renders nothing. Nothing clears
     * requisitesLinearLayout first, so a second call appends a second set of rows below the first.
     */
    override fun showTransaction(transactionData: TransactionData) {

        when(transactionData.type) {

            "sbp",
            "sbp_c2c_dispute" -> { renderDirectionalTransaction(transactionData)         }
            "sbp_b2c"         -> { renderSbpB2c(transactionData)                          }
            "sbp_c2b"         -> { renderSbpC2b(transactionData)                          }
            "sbp_c2b_dispute" -> { renderSbpC2bDispute(transactionData)                   }
            "sbp_m2m_pull"    -> { renderSbpM2mPull(transactionData)                      }
            "internal"        -> { renderInternalTransaction(transactionData) }
        }
    }
}
