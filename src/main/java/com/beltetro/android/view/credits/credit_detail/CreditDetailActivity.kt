/*
 * Shows the details of one credit contract. The launching intent supplies the contract number,
 * dossier number and name, then CreditDetailPresenter loads the contract and calls
 * onContractLoaded, which draws the screen. Active contracts get a card-limit view or a
 * loan-payment view with a circular progress graph; inactive ones get a closed, ceded or
 * inactive-card view. Every path except the inactive card also fills a tab pager keyed by the
 * dossier number. A rename screen sends back a new name for the toolbar, and EventBus
 * subscriptions run from onStart until onDestroy.
 */
package com.beltetro.android.view.credits.credit_detail

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import app.binding.CreditDetailBinding
import app.dossier.DossierPagerAdapter
import app.event.AllowRefreshEvent
import app.event.CollectionMessageEvent
import app.event.CreditEvent
import app.event.OpenFragmentEvent
import app.util.AppUtils
import app.util.CardStatusLabels

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.ContractData
import com.beltetro.android.view.credits.rename_credit.RenameCreditActivity

import creditdetail.CreditDetailPresenter
import creditdetail.CreditDetailView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ui.stories.hide

class CreditDetailActivity : BaseActivity(), CreditDetailView {
    /**
     * Set only in onContractLoaded, so every method that reads it must run after the presenter has
     * delivered a contract.
     */
    private lateinit var contractData: ContractData
    private lateinit var presenter: CreditDetailPresenter<CreditDetailView>

    private lateinit var legalContractNumber: String
    private lateinit var dossierNumber: String
    private lateinit var contractName: String
    private lateinit var dayCountLabels: Array<String>
    private lateinit var binding: CreditDetailBinding

    /**
     * Sends titles to the custom title view in the toolbar binding rather than the action bar's
     * own title, which setupToolbar turns off.
     */
    override fun setTitle(title: CharSequence?) {
        binding.toolbar.titleView.text = title
    }

    private fun setupToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color63)
        setSupportActionBar(binding.toolbar.toolbar)
        // This assignment goes through the setTitle override and clears the custom title view; the
        // next line then puts the contract name there, so the two lines must stay in this order.
        title = ""
        binding.toolbar.titleView.text = contractName
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color64))
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color63))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)

            // From Android Q on, the blend-mode compat filter tints the navigation icon; older
            // versions use the PorterDuff overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The non-null assertion depends on setDisplayHomeAsUpEnabled(true) just above
                // having given the toolbar a navigation icon.
                binding.toolbar.toolbar.navigationIcon!!.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(this, R.color.color64),
                        BlendModeCompat.SRC_ATOP
                    )
            } else {
                binding.toolbar.toolbar.navigationIcon!!.setColorFilter(
                    ContextCompat.getColor(this, R.color.color64),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        binding.toolbar.toolbar.setNavigationOnClickListener {
            onNavigationClickDelayed()
        }
    }

    private fun onNavigationClickDelayed() {
        // Waits 300 ms on the main thread before going back.
        Handler(Looper.getMainLooper()).postDelayed({
            backPressDelayed()
        }, 300)
    }

    private fun backPressDelayed() {
        onBackPressed()
    }


    /**Setting listeners and other things*/
    private fun setupViews() {
        setupToolbar()
        binding.creditClosedGraphTextView.hide()
        dayCountLabels = resources.getStringArray(R.array.day_count_array)
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun isCeded(): Boolean {
        // A contract counts as ceded when it is inactive and has a non-empty sale date.
        return !contractData.isActive && (!contractData.saleDate.isNullOrEmpty())
    }

    private fun showContractInfo() {
        // Rows are appended to dataLayout in call order, so the closing date, when present, is
        // always the last row.
        contractData.apply {

            addDetailRow(legalContractNumber, getString(R.string.contract_number))
            addDetailRow(creditCardNumber, getString(R.string.credit_card_number))
            addDetailRow(CardStatusLabels.INSTANCE.getStatusMessage(this@CreditDetailActivity, creditCardStatus), getString(R.string.status))
            closingDate?.let {
                // This row is added without a divider because it ends the list.
                addDetailRow(AppUtils.isoToDotsDate(it), getString(R.string.closing_date_bank_cadr), false)
            }
        }
    }

    /**
     * Inflates one title/value row without attaching it, optionally hides its divider, then
     * appends it to dataLayout. A null value leaves the value text empty.
     */
    private fun addDetailRow(value: String?, title: String, showDivider: Boolean = true) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_detail_data, binding.dataLayout, false)
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
        val dataTextView: TextView = view.findViewById(R.id.dataTextView)
        if (!showDivider) {
            val divider = view.findViewById<View>(R.id.dividerView)
            divider.visibility = View.GONE
        }
        dataTextView.text = value
        titleTextView.text = title
        binding.dataLayout.addView(view)
    }

    private fun hideGraph() {
        binding.tabsRelativeLayout.visibility = View.GONE
    }


    private fun setGraphProgress(data: ContractData) {
        // The share of the credit already repaid, scaled to 0–72. For example, crd 25000 of
        // creditAmount 100000 gives (100 − 25) × 0.72 = 54. A fully repaid loan gives 72, the
        // value the closed-loan branch sets directly.
        val progress = ((100.0 - (100.0 * data.crd / data.creditAmount)) * 0.72).toFloat()
        binding.circularProgressBar.setProgressWithAnimation(progress, 700)
    }

    private fun showCardLimit() {
        binding.creditAmountGraphTextView.visibility = View.GONE
        binding.creditLoanTextView.visibility = View.GONE
        binding.creditAmountTextView.text = AppUtils.formatRubles(contractData.creditLimitAvailable)
        binding.creditAmountTextTextView.setText(R.string.card_graph_text)
    }

    private fun showLoanStatus() {
        // Any non-zero overdue total, shown in color61, takes precedence over the next scheduled
        // payment.
        if (!contractData.overdueTotal.equals(0.0)) {
            setGraphProgress(contractData)
            binding.creditAmountTextTextView.setTextColor(ContextCompat.getColor(this, R.color.color61))
            binding.creditAmountTextTextView.setText(R.string.overdue_amount_text_multisting)
            binding.creditAmountTextView.setTextColor(ContextCompat.getColor(this, R.color.color61))
            binding.creditAmountTextView.text = AppUtils.formatRubles(contractData.overdueTotal)
        } else {
            setGraphProgress(contractData)
            binding.creditAmountTextView.text = AppUtils.formatRubles(contractData.nextPaymentTotalAmount)
            binding.creditAmountTextTextView.text = getString(R.string.next_pay_date, AppUtils.isoToDotsDate(contractData.nextPaymentDate))
        }
        // Both branches label the graph with the total credit amount and the outstanding crd.
        binding.creditAmountGraphTextView.text = getString(R.string.credit_amount_graph_text, AppUtils.formatRubles(contractData.creditAmount))
        binding.creditLoanTextView.text = getString(R.string.credit_loan_text, AppUtils.formatRubles(contractData.crd))

    }

    /**
     * Active contracts always get the dossier tabs. The card view then shows only the available
     * limit, and loans show payment status with the graph.
     */
    private fun showActiveContract() {
        setupTabs()
        // 372 is the credit card contract type
        if (contractData.contractType == 372) {
            showCardLimit()
        } else {
            showLoanStatus()
        }
    }

    /**
     * Inactive cards get no graph or tabs. Instead the contract detail rows are made visible and
     * filled, and the available limit is still shown.
     */
    private fun showInactiveCard() {
        hideGraph()
        binding.dataLayout.visibility = View.VISIBLE
        binding.creditAmountGraphTextView.visibility = View.GONE
        binding.creditLoanTextView.visibility = View.GONE
        binding.creditAmountTextView.text = AppUtils.formatRubles(contractData.creditLimitAvailable)
        binding.creditAmountTextTextView.setText(R.string.card_graph_text)
        showContractInfo()
    }

    private fun showInactiveLoan() {
        if (contractData.contractType == 372) {
            showInactiveCard()
        } else {

            // Only reached for inactive contracts, so ceded here depends only on the sale date.
            val isCeded = isCeded()
            setupTabs()
            if (isCeded) {
                binding.creditAmountGraphTextView.visibility = View.GONE
                binding.creditLoanTextView.visibility = View.GONE
                binding.creditClosedGraphTextView.visibility = View.VISIBLE
                binding.creditClosedGraphTextView.text = getString(R.string.credit_ceded_two_lines)
            } else {
                binding.creditAmountGraphTextClosedTextView.visibility = View.VISIBLE
                binding.creditAmountGraphTextClosedTextView.text = getString(R.string.credit_amount_graph_text, AppUtils.formatRubles(contractData.creditAmount))
                binding.creditAmountGraphTextView.visibility = View.GONE
                binding.creditLoanTextView.visibility = View.GONE
                binding.creditClosedGraphTextView.visibility = View.VISIBLE
                // A closed, non-ceded loan shows the full 72 scale, the same as a fully repaid
                // graph.
                binding.circularProgressBar.setProgressWithAnimation(72f, 700)
            }
        }
    }

    private fun initPresenter() {
        presenter = CreditDetailPresenter()
        presenter.attachView(this)
    }

    private fun setupTabs() {
        // The adapter is rebuilt on every call, and its pages come from the dossier number.
        val adapter = DossierPagerAdapter(supportFragmentManager, this, dossierNumber)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Assumes the adapter supplies at least one page, because the first tab is asserted
        // non-null.
        binding.tabLayout.getTabAt(0)!!.select()
    }

    override fun hideProgress() {
        binding.loader.layout.visibility = View.GONE
    }

    override fun showProgress() {
        binding.loader.layout.visibility = View.VISIBLE
    }

    /**
     * The entry point back from the presenter. It stores the contract, then picks the inactive or
     * active rendering path.
     */
    override fun onContractLoaded(contractData: ContractData) {
        this.contractData = contractData
        if (!contractData.isActive) {
            showInactiveLoan()
        } else {
            showActiveContract()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any result that carries an intent is treated as a rename, whatever the request code or
        // result code. The intent must have a non-null "name" extra, and contractData must already
        // be loaded.
        if (intent == null) return
        val name = intent.getStringExtra("name")!!
        contractData.contractName = name
        contractName = name
        binding.toolbar.titleView.text = name
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tells EventBus subscribers that refreshing is allowed again once this screen goes back.
        EventBus.getDefault().post(AllowRefreshEvent())
        backPressed = false
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreditDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // All three extras are required, and the non-null assertions throw if one is missing.
        legalContractNumber = intent.getStringExtra("legalContractNumber")!!
        dossierNumber = intent.getStringExtra("dossierNumber")!!
        contractName = intent.getStringExtra("contractName")!!
        initPresenter()
        // Runs after the extras are read, because setupToolbar shows contractName.
        setupViews()
        // Loading starts only after the views and the presenter exist, since the callbacks write
        // to the binding.
        presenter.loadContract(this, dossierNumber)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_credit_detatil, menu)
        return true
    }

    override fun onDestroy() {
        backPressed = false
        super.onDestroy()
        // Balances the registration done in onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_rename_credit) {
            val intent = Intent(this, RenameCreditActivity::class.java)
            intent.putExtra("contractName", contractName)
            intent.putExtra("dossierNumber", dossierNumber)
            // Request code 1 opens the rename screen, and its reply arrives in onActivityResult.
            startActivityForResult(intent, 1)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        // Reports every item as handled, including those other than rename.
        return true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    override fun onStart() {
        super.onStart()
        // The check keeps repeated onStart calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * EventBus picks among these overloads by the event's parameter type.
     */
    @Subscribe
    fun openFragmentEvent(event: OpenFragmentEvent) {
    }

    @Subscribe
    fun openFragmentEvent(event: CollectionMessageEvent) {
        // A collection message event makes the presenter send the "collection_message_hide" action
        // for this dossier.
        presenter.sendAction(this, dossierNumber, "collection_message_hide")
    }

    @Subscribe
    fun openFragmentEvent(event: CreditEvent) {
    }

    companion object {
        /**
         * Shared by all instances through the companion object; this class only resets it to
         * false, on back press and on destroy.
         */
        var backPressed = false
    }

}
