package com.beltetro.android.view.credits.credit_detail_information

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.util.CardStatusLabels
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.ContractData
import kotlinx.android.synthetic.main.fragment_credit_detail_info.*
import com.google.gson.Gson
import java.text.DecimalFormat

class CreditDetailInformationActivity : BaseActivity() {

    lateinit var contractData: ContractData

    /**
     * Add a detail row with title and value pairs to container.
     *
     * Creates new view from template, populates with data,
     * and adds to container.
     *
     * @param data String value to display
     * @param title String title/label to display
     * @param dividerHide Whether to hide divider (default: false)
     */
    private fun addDetailRow(data: String, title: String, dividerHide: Boolean = false) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing detailsContainer with attachToRoot false gives the row the container's layout
        // params without attaching it, so the explicit addView below is the only place it is
        // added.
        val viewDetail = inflater.inflate(R.layout.item_detail_data, detailsContainer, false)

        val dataTextView: TextView = viewDetail.findViewById(R.id.dataTextView)
        val titleTextView: TextView = viewDetail.findViewById(R.id.titleTextView)
        val dividerView: View = viewDetail.findViewById(R.id.dividerView)

        dataTextView.text = data
        titleTextView.text = title

        if (dividerHide) {
            dividerView.visibility = View.GONE
        }

        detailsContainer.addView(viewDetail)
    }

    /**
     * Add a highlighted detail row with colored text.
     * Used for important information like overdue amounts.
     *
     * @param data String value to display
     * @param title String title/label to display
     * @param dividerHide Whether to hide divider (default: false)
     */
    private fun addHighlightedDetailRow(data: String, title: String, dividerHide: Boolean = false) {
        // Same inflation as addDetailRow, with only the two text colors changed, so layout or id
        // changes must be made in both methods.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewDetail = inflater.inflate(R.layout.item_detail_data, detailsContainer, false)

        val dataTextView: TextView = viewDetail.findViewById(R.id.dataTextView)
        val titleTextView: TextView = viewDetail.findViewById(R.id.titleTextView)
        val dividerView: View = viewDetail.findViewById(R.id.dividerView)

        // Set highlighted text color
        dataTextView.setTextColor(ContextCompat.getColor(this, R.color.color20))
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.color20))

        dataTextView.text = data
        titleTextView.text = title

        if (dividerHide) {
            dividerView.visibility = View.GONE
        }

        detailsContainer.addView(viewDetail)
    }
    /**
     * Setup toolbar with back navigation and custom styling.
     * Configures custom toolbar appearance and navigation behavior.
     */
    private fun setupToolbar() {
        // Set status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.color9)

        // Setup toolbar
        setSupportActionBar(toolbar)
        // The title is shown in titleText through the setTitle override, not in the toolbar's own
        // title.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setTitleTextColor(resources.getColor(R.color.color64))
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9))

        // Customize navigation icon
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            // Runs after setDisplayHomeAsUpEnabled(true), which gives the toolbar the navigation
            // icon being tinted here.
            toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.color64), PorterDuff.Mode.SRC_ATOP)
        }

        // Set navigation click listener with 300 ms delay
        toolbar.setNavigationOnClickListener { view ->
            handleNavigationClick(view)
        }
    }

    /**
     * Handle navigation click with a delay.
     *
     * @param view The click view (unused but required for lambda signature)
     */
    private fun handleNavigationClick(view: View) {
        // Each tap posts its own delayed call, so two taps within 300 ms both call onBackPressed.
        Handler(Looper.getMainLooper()).postDelayed({
            goBackDelayed()
        }, 300L)
    }

    /**
     * Go back after the delay.
     */
    private fun goBackDelayed() {
        onBackPressed()
    }

    /**
     * Setup view components and text labels.
     * Initializes toolbar and title.
     */
    private fun setupViews() {
        setupToolbar()
        setTitle(R.string.detailed_information)
    }

    /**
     * Populate UI with all detail information.
     * Creates detail rows in code.
     */
    private fun populateLoanDetails(contractData: ContractData) {
        // Populate data directly into detailsContainer

        // Credit amount
        val totalCredit = AppUtils.formatAmount(contractData.creditAmount)
        val totalCreditLabel = getString(R.string.credit_amount_rubles)
        // Rows are appended in call order, so the order of these calls is the order on screen.
        addDetailRow(totalCredit, totalCreditLabel, dividerHide = false)

        // Balance
        val balance = AppUtils.formatAmount(contractData.crd)
        val balanceLabel = getString(R.string.credit_detail_crd_rubles)
        addDetailRow(balance, balanceLabel, dividerHide = false)

        // Monthly payment
        val monthlyPayment = AppUtils.formatAmount(contractData.installmentAmount)
        val monthlyPaymentLabel = getString(R.string.month_installment_rubles)
        addDetailRow(monthlyPayment, monthlyPaymentLabel, dividerHide = false)

        // Interest rate
        val interestRate = DecimalFormat("0.##").format(contractData.interestRate)
        val interestRateLabel = getString(R.string.interest_rate_rubles)
        // interestRate was formatted with at most two decimals and no trailing zeros, e.g. 12.50
        // gives "12.5" and 9.0 gives "9"; the decimal separator follows the default locale.
        addDetailRow(interestRate, interestRateLabel, dividerHide = false)

        // Duration
        val duration = contractData.duration
        val durationLabel = getString(R.string.duration_with_month)
        addDetailRow(duration, durationLabel, dividerHide = false)

        // Conditional content based on overdue amount
        if (!contractData.overdueTotal.equals(0.0)) {
            // Show signed date and overdue info with highlighting
            val signedDate = AppUtils.isoToDotsDate(contractData.signedDate)
            val signedDateLabel = getString(R.string.signed_date)
            addDetailRow(signedDate, signedDateLabel, dividerHide = false)

            // Overdue and penalty rows appear only when overdueTotal is not equal to 0.0, and both
            // use the highlight color.
            val overdueText = AppUtils.formatAmount(contractData.overdueTotal)
            val overdueLabel = getString(R.string.overdue_text_rubles)
            addHighlightedDetailRow(overdueText, overdueLabel, dividerHide = false)

            val penaltyText = AppUtils.formatAmount(contractData.dailyPenaltiesAmount)
            val penaltyLabel = getString(R.string.penalty_text_rubles)
            // The last row of each branch hides its divider so the list does not end with a
            // divider line.
            addHighlightedDetailRow(penaltyText, penaltyLabel, dividerHide = true)
        } else {
            // Show only signed date without overdue info
            val signedDate = AppUtils.isoToDotsDate(contractData.signedDate)
            val signedDateLabel = getString(R.string.signed_date)
            // With no overdue amount the signed date is the last row, so its divider is hidden
            // here instead.
            addDetailRow(signedDate, signedDateLabel, dividerHide = true)
        }
    }

    private fun populateCardDetails(contractData: ContractData) {
        // Rows are added only for type 372, so calling this with any other type leaves the
        // container empty.
        if (contractData.contractType == 372) {
            //Card type is 372 only

            // Populate data directly into detailsContainer

            // Credit limit
            val creditLimit = AppUtils.formatRubles(contractData.creditLimitAvailable)
            val creditLimitLabel = getString(R.string.credit_limit)
            addDetailRow(creditLimit, creditLimitLabel, dividerHide = false)

            // Card number
            val cardNumber = contractData.creditCardNumber
            val cardNumberLabel = getString(R.string.credit_card_number)
            addDetailRow(cardNumber, cardNumberLabel, dividerHide = false)

            // Status
            if(contractData.creditCardStatus == null) {
                val statusLabel = getString(R.string.status)
                addDetailRow("", statusLabel, dividerHide = false)
            } else {
                val status = CardStatusLabels.INSTANCE.getStatusMessage(this,contractData.creditCardStatus)
                val statusLabel = getString(R.string.status)
                addDetailRow(status, statusLabel, dividerHide = false)
            }

            // Next payment total
            contractData.nextPaymentTotalAmount
            val nextPaymentTotal = AppUtils.formatRubles(contractData.nextPaymentTotalAmount)
            val nextPaymentTotalLabel = getString(R.string.minPayAmount)
            addDetailRow(nextPaymentTotal, nextPaymentTotalLabel, dividerHide = false)

            // Available limit OTB
            val availableLimit = AppUtils.formatRubles(contractData.availableLimitOTB)
            val availableLimitLabel = getString(R.string.available_limit_otb)
            addDetailRow(availableLimit, availableLimitLabel, dividerHide = false)

            // Card CRD
            val crd= AppUtils.formatRubles(contractData.crd)
            val crdTotalLabel = getString(R.string.card_crd)
            addDetailRow(crd, crdTotalLabel, dividerHide = false)

            // SREC
            val srecOTB= AppUtils.formatRubles(contractData.srec)
            val srecTotalLabel = getString(R.string.srec_text)
            addDetailRow(srecOTB, srecTotalLabel, dividerHide = false)
        }

    }

    /**
     * Set after super.onBackPressed so the transition applies to the closing of this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    /**
     * Writes to the custom titleText view, so setTitle(R.string.detailed_information) in
     * setupViews ends up here.
     */
    override fun setTitle(title: CharSequence?) {
        titleText.text = title
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    override fun onPause() {
        super.onPause()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything that touches toolbar, titleText or detailsContainer, because
        // those synthetic views are looked up in this content view.
        setContentView(R.layout.fragment_credit_detail_info)

        // contractData is read from the "contractData" extra and has to be set before setupViews
        // and the populate calls below use it.
        contractData = Gson().fromJson(
            intent.getStringExtra("contractData"),
            ContractData::class.java
        )

        setupViews()
        // Check if the contractType is 372 (card)
                if (contractData.contractType == 372) {
                    // 372 is the card contract type; every other value gets the loan rows.
                    populateCardDetails(contractData)
                    } else {
                    populateLoanDetails(contractData)
                    }
    }
}
