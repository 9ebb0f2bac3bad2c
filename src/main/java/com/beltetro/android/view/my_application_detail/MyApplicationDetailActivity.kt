/*
 * Shows the details of one application, identified by a "uuid" intent extra. onCreate builds and
 * attaches the presenter, styles the toolbar and asks the presenter to load the application.
 * showApplication then appends three label and value rows for credit amount, term and monthly
 * installment, and reveals the list. From onStart until onDestroy the activity is registered on
 * the default EventBus, and a ClaimHolder event opens ClaimActivity with the claim serialized to
 * JSON. onDestroy unregisters the activity and detaches the presenter.
 */
package com.beltetro.android.view.my_application_detail

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.event.ClaimHolder

import app.util.AppUtils
import application.ApplicationDetailPresenter
import application.ApplicationView
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.ApplicationDetailObj
import com.beltetro.android.view.claim.ClaimActivity
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyApplicationDetailActivity : BaseActivity(), ApplicationView {

    /**
     * Taken from the "uuid" extra; a missing extra becomes the string "null" through toString, and
     * that string is what loadApplication receives.
     */
    lateinit var uuid: String
    lateinit var myApplicationsPresenter: ApplicationDetailPresenter<ApplicationView>

    /**
     * super.onCreate runs first, then the layout, presenter and load request are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_application_detail)
        uuid = intent.getStringExtra("uuid").toString()
        initPresenter()
        setupView()
        // Must follow initPresenter, which assigns the lateinit presenter this call uses; calling
        // it earlier would throw an uninitialized property exception.
        myApplicationsPresenter.loadApplication(this@MyApplicationDetailActivity, uuid)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onStart; because unregistering waits until destroy,
        // events still arrive while the activity is stopped.
        EventBus.getDefault().unregister(this)
        myApplicationsPresenter.detachView()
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
        // The isRegistered check matters because onStart runs again after each stop while the
        // registration is still in place, and EventBus throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun initPresenter() {
        myApplicationsPresenter = ApplicationDetailPresenter()
        myApplicationsPresenter.attachView(this)
    }

    override fun showLoading() {
        this.findViewById<ProgressBar>(R.id.vwLoader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        this.findViewById<ProgressBar>(R.id.vwLoader).visibility = View.GONE
    }

    override fun showApplication(application: ApplicationDetailObj) {


        // Amounts go through AppUtils.formatRubles, while the term is the raw duration followed by
        // the month string; for example, a duration of 12 gives "12 " plus the R.string.month
        // text.
        val creditAmount = AppUtils.formatRubles(application.creditAmount)
        val creditAmountLabel = getString(R.string.credit_amount)
        // Rows are appended in call order, so the list reads amount, term, installment; rows are
        // only ever added to flChart, never removed.
        addDetailRow(creditAmount, creditAmountLabel)

        val creditTerm = "${application.creditDuration} ${getString(R.string.month)}"
        val creditTermLabel = getString(R.string.credit_term)
        addDetailRow(creditTerm, creditTermLabel)

        val loanSum = AppUtils.formatRubles(application.installment)
        val loanSumLabel = getString(R.string.month_installment)
        addDetailRow(loanSum, loanSumLabel)

        findViewById<RelativeLayout>(R.id.vwList).visibility = View.VISIBLE
    }

    private fun setupView() {
        setupToolbar()
        // Clears the action bar title; the heading is shown in tvContractTitle instead.
        title = null
        findViewById<TextView>(R.id.tvContractTitle).setText(R.string.myApplications)
    }

    fun setupToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color100)
        if (!AppUtils.isDarkTheme(this)) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = 0
        }
        this.setSupportActionBar(this.findViewById<Toolbar>(R.id.toolbar))
        this.findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(this.resources.getColor(
            android.R.color.white))
        if (this.supportActionBar != null) {
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar!!.setDisplayShowHomeEnabled(true)
            val drawable = this.findViewById<Toolbar>(R.id.toolbar).navigationIcon
            // Tints the up icon enabled just above with color9; the !! throws if the toolbar has
            // no navigation icon.
            drawable!!.setColorFilter(this.resources.getColor(
                R.color.color9), PorterDuff.Mode.SRC_ATOP)
        }
        // Back runs 300 ms after the tap; Handler() with no argument uses the current thread's
        // looper, which is the main thread in this listener.
        this.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v ->
            Handler().postDelayed(
                {this.onBackPressed()}, 300)
        }
    }

    fun addDetailRow(data: String, title: String) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The row is inflated against flChart only for layout params, with attach set to false;
        // the addView call below is what actually inserts it.
        val layout = inflater.inflate(R.layout.item_more_information, this.findViewById<LinearLayout>(R.id.flChart), false)
        val schedule: TextView = layout.findViewById(R.id.dataTextView)
        val titleView: TextView = layout.findViewById(R.id.titleTextView)

        schedule.text = data
        titleView.text = title

        this.findViewById<LinearLayout>(R.id.flChart).addView(layout)
    }


    @Subscribe
    fun selectClaimEvent(event: ClaimHolder) {
        val intent = Intent(this@MyApplicationDetailActivity, ClaimActivity::class.java)
        // The claim is passed as a Gson JSON string under "claim", so it travels as a plain String
        // extra.
        intent.putExtra("claim", Gson().toJson(event.claim))
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies a custom exit animation after the default back handling finishes the activity.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

}
