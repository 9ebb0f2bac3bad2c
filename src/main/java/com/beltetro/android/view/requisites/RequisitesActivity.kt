/*
 * Shows payment requisites for the dossier number passed as the "dossierNumber" extra. onCreate
 * creates and attaches the presenter, sets up the toolbar and title, and asks the presenter to
 * load the requisites. showRequisites turns the response into seven label and value rows inside
 * requisitesContainer and hides the divider on the last row. onDestroy disposes the presenter's
 * disposables before calling super.
 */
package com.beltetro.android.view.requisites

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.RequisitesResponse
import requisites.RequisitesPresenter
import requisites.RequisitesView
import ui.stories.hide

class RequisitesActivity : BaseActivity(), RequisitesView {

    lateinit var dossierNumber: String
    private lateinit var requisitesPresenter: RequisitesPresenter<RequisitesView>

    /**
     * A missing extra becomes the string "null". super.onCreate runs first, then the layout,
     * presenter and load request are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dossierNumber = intent.getStringExtra("dossierNumber").toString()
        setContentView(R.layout.fragment_requisites)
        initPresenter()
        setupView()
        // Must run after initPresenter, which assigns the lateinit presenter this call uses.
        requisitesPresenter.loadRequisites(this@RequisitesActivity, dossierNumber)
    }

    override fun onDestroy() {
        // Clears everything held in the presenter's disposables container while the activity is
        // still intact, before super.onDestroy runs.
        requisitesPresenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    fun initPresenter() {
        requisitesPresenter = RequisitesPresenter()
        requisitesPresenter.attachView(this)
    }

    override fun showLoading() {
        this.findViewById<RelativeLayout>(R.id.vwLoader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        this.findViewById<RelativeLayout>(R.id.vwLoader).visibility = View.GONE
    }

    override fun showRequisites(requisitesResponse: RequisitesResponse) {

        // Rows appear in call order: account, recipient bank, contract number, BIC, correspondent
        // account, INN, then purpose of payment. Each value is handed to addDetailRow as a String.
        val accountNumber = requisitesResponse.accountNumber
        val accountNumberLabel = getString(R.string.requisites_account)
        addDetailRow(accountNumber, accountNumberLabel)

        val bankName = requisitesResponse.bankShortName
        val bankNameLabel = getString(R.string.requisites_recipient)
        addDetailRow(bankName, bankNameLabel)

        val contractNumber = requisitesResponse.legalContractNumber
        val contractNumberLabel = getString(R.string.contract_number)
        addDetailRow(contractNumber, contractNumberLabel)

        val bik = requisitesResponse.bankBIK
        val bikLabel = getString(R.string.bic)
        addDetailRow(bik, bikLabel)

        val correspondentAccount = requisitesResponse.bankCorrespondentAccount
        val correspondentAccountLabel = getString(R.string.requisites_correspondent_account)
        addDetailRow(correspondentAccount, correspondentAccountLabel)

        val inn = requisitesResponse.bankINN
        val innLabel = getString(R.string.inn)
        addDetailRow(inn, innLabel)

        val purpose = requisitesResponse.purposeOfPayment
        val purposeLabel = getString(R.string.purpose_of_payment_title)
        // Only this final row passes true for hideDivider, so no divider is drawn after the last
        // entry.
        addDetailRow(purpose, purposeLabel, true)
    }

    private fun setupView() {
        setupToolbar()
        // Unlike the application detail screen, this action bar keeps a title, taken from
        // R.string.requisites.
        setTitle(R.string.requisites)
    }

    private fun setupToolbar() {
        this.setSupportActionBar(this.findViewById<Toolbar>(R.id.toolbar))
        // The Handler is bound explicitly to the main looper, and back runs 300 ms after the
        // navigation tap.
        this.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v ->
            Handler(Looper.getMainLooper()).postDelayed(
                {this.onBackPressed()}, 300)
        }
    }

    /**
     * hideDivider defaults to false, so only callers that pass true lose the row's divider. The
     * row is inflated against requisitesContainer for layout params but stays detached until the
     * addView at the end.
     */
    private fun addDetailRow(data: String, title: String, hideDivider: Boolean = false) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val layout = inflater.inflate(R.layout.item_requisites, this.findViewById<LinearLayout>(R.id.requisitesContainer), false)
        val schedule: TextView = layout.findViewById(R.id.data)
        val titleView: TextView = layout.findViewById(R.id.title)

        schedule.text = data
        titleView.text = title

        if(hideDivider){
            val divider: View = layout.findViewById(R.id.divider)
            // Hides only this row's own divider, not the dividers of rows added earlier.
            divider.hide()
        }

        this.findViewById<LinearLayout>(R.id.requisitesContainer).addView(layout)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same exit animation pair as the application detail screen, applied after the
        // default back handling finishes the activity.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

}
