/*
 * Main signed-in screen: it hosts the bottom-navigation fragments, turns deep links and push-click
 * flags into launches of other activities, and reacts to EventBus events from its fragments and
 * dialogs. onCreate runs a fixed sequence: it creates the presenter, restores the session,
 * consumes any pending deep link, inflates the layout and then asks the presenter for settings and
 * subscription status. The presenter reports back through the MainView overrides (showPhone,
 * showSubscriptionOffer, loading toggles, showProperty), which decide push subscription and open
 * further screens. Companion fields hold state set from outside before the activity starts, and
 * the "cetelem_prefs" preferences keep one-time flags across launches.
 */
package com.beltetro.android.activity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.beltetro.android.R
import com.beltetro.android.api.pojo.requests.GetInformationMessagesResponse
import com.beltetro.android.view.additional_services_message.AdditionalServicesMessageActivity
import com.beltetro.android.view.authorization_registration.use_push.UsePushActivity
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity
import com.beltetro.android.view.information_message.InformationMessageActivity
import com.beltetro.android.view.my_applications.MyApplicationsActivity
import com.beltetro.android.view.my_claims.MyClaimsActivity
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity
import com.beltetro.android.view.push_history.PushHistoryActivity
import com.beltetro.android.view.settings.SettingsActivity
import com.beltetro.android.view.transfers.connecting_sbpay_account.ConnectingSbpayAccountActivity
import com.beltetro.android.view.transfers.me_to_me_send_without_approve.MineRelSmsSendWithoutApproveActivity
import com.beltetro.android.view.transfers.me_to_me_sms_send.MineRelSmsSendActivity
import com.beltetro.android.view.transfers.sbp_settings.SbpSettingsActivity
import com.beltetro.android.view.voip_feature.voip_select.VoipSelectActivity
import com.beltetro.android.view.web_view_activity.WebViewActivity

import app.binding.ActivityMainScreenBinding
import app.contracts.MainScreenFragment
import app.dialog.AntifraudDialog
import app.dialog.MessageDialogFragment
import app.event.NavigationEvent
import app.event.CloseEvent
import app.event.DossierSelectedEvent
import app.menu.MenuFragment
import app.mvp.MainPresenter
import app.mvp.MainView
import app.presenter.PushNotificationsFragment
import app.push.WingsPushManager
import app.rate.RateAppGate
import app.util.AppUtils
import app.util.NotificationPermission
import app.util.SessionStore
import web.WebPageFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Navigation events arrive as screen numbers through EventBus rather than direct calls, so the
 * subscriber methods below must stay public and annotated.
 */
class MainScreenActivity : BaseActivity(), MainView {
    companion object {
        var isPermissionRequested: Boolean = false
        /** Set once the Sber agreement screen was opened (MainScreenFragment.showSettings), so
         *  the contracts list stops asking for settings again. */
        var activateSber: Boolean = false
        /**
         * Written by setPendingDeepLink before this activity is created and read once in onCreate.
         * handleDeepLink sets it back to null, so the same link is not handled by a later
         * onCreate.
         */
        private var pendingDeepLink: Uri? = null
        /**
         * Read by initScreen and cleared by handlePushClick, so one push click opens the history
         * screen once.
         */
        private var pushClickPending: Boolean = false
        fun setPendingDeepLink(uri: Uri?) {
            pendingDeepLink = uri
        }
        fun setPushClickPending(pushClick: Boolean) {
            pushClickPending = pushClick
        }
        /**
         * AuthorizationActivity clears this on every new sign-in, so the next main screen asks for
         * the settings (Sber agreement status) again.
         */
        fun setMainScreenShown(shown: Boolean) {
            activateSber = shown
        }
    }

    private lateinit var binding: ActivityMainScreenBinding
    private lateinit var presenter: MainPresenter<MainView>

    /**
     * The session is loaded from storage only when the in-memory access token is empty, so an
     * existing in-memory session is not overwritten on recreation.
     */
    private fun initSession(){
        val sessionStore = SessionStore.instance
        if (sessionStore.accessToken == "") {
            sessionStore.loadSession(this)
        }
    }

    private fun openSbpayConnect(uri: Uri){
        // This needs at least two path segments. For "/tokenIntent/abc" the token passed on is
        // "abc"; a path with a single segment opens nothing.
        val tokenIntent = uri.pathSegments.getOrNull(1) ?: return
        val connectingIntent = Intent(this, ConnectingSbpayAccountActivity::class.java)
        connectingIntent.putExtra(ConnectingSbpayAccountActivity.getExtraTokenIntentKey(), tokenIntent)
        startActivity(connectingIntent)
    }

    private fun openAdditionalServices(uri: Uri){
        // As with the token link, "/adds/N" passes "N" as the contract number; a one-segment path
        // opens nothing.
        val legalContractNumber = uri.pathSegments.getOrNull(1) ?: return
        val additionalServicesIntent =
            Intent(this, AdditionalServicesMessageActivity::class.java)
        additionalServicesIntent.putExtra(
            "EXTRA_LEGAL_CONTRACT_NUMBER",
            legalContractNumber
        )
        startActivity(additionalServicesIntent)
    }

    private fun openMineRelSms(uri: Uri){
        // Unlike the handlers below, a missing "id" does not stop the launch; the extra is then
        // put as null.
        val idParam = uri.getQueryParameter("id")
        val mineRelSmsIntent = Intent(this, MineRelSmsSendActivity::class.java)
        mineRelSmsIntent.putExtra("transactionID", idParam)
        startActivity(mineRelSmsIntent)
    }

    private fun openMineRelSmsWithoutApprove(uri: Uri){
        val bankIdString = uri.getQueryParameter("id")
        // The "id" query parameter is required here; without it nothing opens. Every
        // "bank" substring is removed, so "bank42" becomes "42".
        val bankParam = (bankIdString ?: return).replace("bank", "")
        val mineRelSmsWithoutApprove = Intent(this, MineRelSmsSendWithoutApproveActivity::class.java)
        mineRelSmsWithoutApprove.putExtra("bankID", bankParam)
        startActivity(mineRelSmsWithoutApprove)
    }

    private fun openSbpSettings(){
        val sbpIntent = Intent(this, SbpSettingsActivity::class.java)
        startActivity(sbpIntent)
    }

    private fun handleDeepLink(uri: Uri) {
        // The branches are checked in order, and only the first match runs. The "/tokenIntent" and
        // "/adds" branches test a prefix, so "/tokenIntent/abc" and "/adds/7" both match. A path
        // matching none of them opens nothing.
        if (uri.path == "/sbp-settings/m2m/confirm") {
            openMineRelSms(uri)
        } else if(uri.path == "/confirmation"){
            openMineRelSmsWithoutApprove(uri)
        } else if(uri.path!!.startsWith("/tokenIntent")) {
            openSbpayConnect(uri)
        } else if(uri.path == "/agreement") {
            openSbpSettings()
        } else if(uri.path!!.startsWith("/adds")){
            openAdditionalServices(uri)
        }
        // The link is cleared whether or not any branch matched, so an unknown link is dropped
        // rather than retried.
        pendingDeepLink = null
    }

    /**
     * The fragment is replaced without being added to the back stack, so switching tabs never adds
     * entries that onBackPressed would pop.
     */
    private fun showFragment(fragment: Fragment) {
        with(supportFragmentManager) {
            beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit()
        }
    }

    private fun showFragmentByTag(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager
        val foundFragment = fragmentManager.findFragmentByTag(tag)
        // The fragment is replaced only when nothing holds the tag or the tagged fragment is of
        // another class. Calling this again with a MainScreenFragment while one is already shown
        // keeps the existing instance.
        if (foundFragment == null || foundFragment::class.java != fragment::class.java) {
            fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment, tag)
                .commit()
        }
    }

    private fun checkInformationMessages() {
        val sharedPreferences = this.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE)
        val informationMessageCalled =
            sharedPreferences.getBoolean("information_message", false)
        // On the very first call the flag is absent and reads false, so it is set to true and no
        // messages load. From the second call onward the presenter loads them.
        if (!informationMessageCalled) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("information_message", true)
            editor.apply()
            return
        }
        presenter.loadInformationMessages(this)
    }

    private fun requestUnsubscribe() {
        // The presenter is told "UNSUBSCRIBED" only when the manager reports success through the
        // callback; on failure nothing is recorded.
        WingsPushManager.unsubscribe(this, false, { status ->
            if (status) {
                presenter.updateSubscriptionInfo(this, "UNSUBSCRIBED")
            }
        })
    }

    private fun subscribeToPush(mobilePhone: String) {
        // The server status is updated only on success, but the channel work below runs on either
        // outcome. Channel "2" is deleted and channel "1" is (re)created with the localized
        // category name each time.
        WingsPushManager.checkSubscription(this, mobilePhone, { status ->
            if (status) {
                presenter.updateSubscriptionInfo(this, "SUBSCRIBED")
            }
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel("2");
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "1",
                    getString(R.string.push_category_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        })
    }

    private fun showAntifraudDialog() {
        // The flag defaults to true, so the dialog shows on every onCreate until the CloseEvent
        // handler stores false.
        val isNeedShowAntifraudDialog =
            getSharedPreferences(
                "cetelem_prefs",
                MODE_PRIVATE
            ).getBoolean("antifraud_permission", true)
        if (isNeedShowAntifraudDialog) {
            AntifraudDialog().newInstance()
                .show(supportFragmentManager, "tag")
        }
    }

    private fun showForbiddenError() {
        // A missing or blank "FORBIDDEN_ERROR" extra shows nothing; otherwise its text is shown in
        // a message dialog under the information title.
        val error = this.intent.getStringExtra("FORBIDDEN_ERROR")
        error?.let {
            if (it.isBlank()) return
            val dialogFragment = MessageDialogFragment().newInstance(
                getString(com.beltetro.android.R.string.information_dialog_title),
                it
            )
            dialogFragment.show(this.supportFragmentManager, "")
        }
    }

    private fun checkPermissions(): Boolean {
        var permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            // Android 12
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                Manifest.permission.BLUETOOTH
            } else {
                Manifest.permission.BLUETOOTH_CONNECT
            }
        )

        // The result is true only if every listed permission is already granted. Otherwise all of
        // them are requested with request code 10 and the result is false, even though the user
        // may still grant them.
        return if (hasPermissions(permissions)) {
            true
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10)
            false
        }
    }

    private fun initScreen() {
        // The intent extra is handled before the companion flag. Both are cleared when consumed,
        // so either source opens PushHistoryActivity at most once per delivery.
        handlePushIntent(intent)
        handlePushClick(pushClickPending)
        attachView()
        presenter.loadSubscriptionStatus(this)
        invalidateOptionsMenu()
    }

    private fun handlePushClick(pushClick: Boolean) {
        // The flag is reset before it is checked, so a later onCreate without a new click does not
        // reopen the history.
        pushClickPending = false
        if (pushClick) {
            Log.i("checkPushClick", "pushClick=true")
            startActivity(Intent(this, PushHistoryActivity::class.java))
        }
    }

    private fun handlePushIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra("pushClickWithoutAuth")) {
            return
        }
        // The extra is removed from the activity's own intent, so code that reads this intent
        // later sees no push click.
        intent.removeExtra("pushClickWithoutAuth")
        startActivity(Intent(this, PushHistoryActivity::class.java))
    }

    private fun hasPermissions(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun attachView() {
        presenter.loadSettings(this)
    }

    private fun setupBottomNavigation() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.color43)
        // Returning true from the handler marks the tapped item as selected. Unknown item ids
        // return false and leave the selection unchanged.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            onNavigationItemSelected(item)
        }
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The two web tabs differ only in the request-parameter key passed to WebPageFragment.
        val fragment: Fragment?
        when (item.itemId) {
            R.id.my_credits_item -> {
                fragment = MainScreenFragment()
            }

            R.id.how_to_repay_item -> {
                fragment =
                    WebPageFragment.newInstance("how-to-pay-site-url")
            }

            R.id.more_item -> {
                fragment = MenuFragment()
            }

            R.id.repayment_points_item -> {
                fragment =
                    WebPageFragment.newInstance("pos-addresses-url")
            }

            else -> return false
        }
        showFragment(fragment)
        return true
    }

    private fun createPresenter(){
        this.presenter = MainPresenter()
        this.presenter.setView(this)
    }


    override fun showPhone(mobilePhone: String) {
        // The system notification setting wins: when notifications are disabled the app
        // unsubscribes whatever the saved preference says. With notifications enabled, a stored
        // true subscribes the phone. A stored false or a missing key unsubscribes.
        when {
            !AppUtils.isNotificationsEnabled(this) -> requestUnsubscribe()
            getSharedPreferences(
                "cetelem_prefs",
                MODE_PRIVATE
            ).getBoolean(PushNotificationsFragment.key, false) -> subscribeToPush(
                mobilePhone
            )

            else -> requestUnsubscribe()
        }
    }

    override fun showSubscriptionOffer() {
        // Despite the variable's name, it is true when an answer is already stored.
        // UsePushActivity therefore opens only when the user has never answered the push question.
        val isPushAnswerEmpty = getSharedPreferences(
            "cetelem_prefs",
            MODE_PRIVATE
        ).contains(PushNotificationsFragment.key)
        if (!isPushAnswerEmpty) {
            startActivity(Intent(this, UsePushActivity::class.java))
        }
    }

    override fun getInformationMessagesCallback(): (GetInformationMessagesResponse) -> Unit {
        // The returned lambda opens InformationMessageActivity only for a non-empty list; an empty
        // response shows nothing.
        return { informationMessagesResponse ->
            if (informationMessagesResponse.informationMessages.isNotEmpty()) {
                val informationMessageIntent =
                    Intent(this, InformationMessageActivity::class.java)
                informationMessageIntent.putExtra(
                    InformationMessageActivity.getExtraKey(),
                    informationMessagesResponse.informationMessages
                )
                startActivity(informationMessageIntent)
            }
        }
    }

    override fun hideLoading() {
        // The loader and the bottom navigation are always toggled in opposite directions, so the
        // tabs cannot be used while loading is shown.
        binding.bottomNavigationView.visibility = View.VISIBLE;
        binding.loaderLayout.layout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.bottomNavigationView.visibility = View.GONE;
        binding.loaderLayout.layout.visibility = View.VISIBLE
    }

    override fun showProperty(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onBackPressed() {
        // With an empty fragment back stack, the task is sent to the background instead of
        // finishing this activity. Otherwise only the top entry is popped.
        if (this.supportFragmentManager.backStackEntryCount == 0) {
            this.moveTaskToBack(true)
        } else {
            this.supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initScreen calls into it. The deep link is handled
        // before the layout is inflated, so its target activity is started first.
        createPresenter()
        initSession()
        pendingDeepLink?.let { handleDeepLink(it) }
        // The binding is inflated before initScreen because the presenter's view callbacks, such
        // as showLoading and hideLoading, read it, and lateinit throws if they run earlier.
        binding = ActivityMainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initScreen()
        title = ""
        // The start fragment is added only on a fresh start; after recreation the fragment manager
        // restores the previous one.
        if (savedInstanceState == null) {
            showFragmentByTag(MainScreenFragment(), "MY_CREDITS")
        }
        showAntifraudDialog()
        showForbiddenError()
        checkInformationMessages()
        setupBottomNavigation()
        NotificationPermission.instance.requestNotificationPermission(this)
    }

    override fun onDestroy() {
        // The activity is unregistered from EventBus only here, so events keep arriving while it
        // is paused or stopped.
        super<BaseActivity>.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.disposables.dispose()
    }

    override fun onPause() {
        super<BaseActivity>.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onStart and onResume both register, and the isRegistered check stops a second
        // registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        handleResume()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun openFragmentEvent(event: NavigationEvent) {
        // Screen numbers without a branch are ignored. Some branches start activities directly,
        // while others go through the presenter, whose result comes back through showProperty.
        when (event.screen) {
            26 -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("requestParameter", "feedback-site-url")
                    putExtra("title", getString(R.string.write_message))
                })
            }

            17 -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }

            20 -> {
                startActivity(Intent(this, CreditDetailActivity::class.java).apply {
                    // The event's general-purpose fields are mapped to contract extras: address to
                    // dossierNumber, description to contractName, amount to crd, and phone to
                    // legalContractNumber.
                    putExtra("dossierNumber", event.address)
                    putExtra("contractName", event.description)
                    putExtra("crd", event.amount)
                    putExtra("legalContractNumber", event.phone)
                })
            }

            23 -> {
                // 1 pops the whole back stack inclusively
                supportFragmentManager.popBackStack(null,1)
                // After the whole stack is cleared, a new MainScreenFragment replaces the content,
                // giving the same state as a fresh start.
                showFragment(MainScreenFragment())
            }

            27 -> {
                presenter.loadProperties(this, "feedback-vk-url")
            }

            28 -> {
                presenter.loadProperties(this, "feedback-facebook-url")
            }

            29 -> {
                presenter.loadProperties(this, "feedback-ok-url")
            }

            31 -> {
                // The log is sent before the web view opens. The empty "online_insurance" extra is
                // passed with only its presence set.
                presenter.sendLog(this, "online_insurance_link")
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("requestParameter", "online-insurance-url")
                    putExtra("title", getString(R.string.online_insurance))
                    putExtra("online_insurance", "")
                })
            }

            32 -> {
                startActivity(Intent(this, VoipSelectActivity::class.java))
            }

            33 -> {
                startActivity(Intent(this, MyClaimsActivity::class.java))
            }

            34 -> {
                startActivity(Intent(this, MyApplicationsActivity::class.java))
            }

            38 -> {
                startActivity(Intent(this, OrderReferenceActivity::class.java))
            }
        }
    }

    @Subscribe
    fun openFragmentEvent(event: CloseEvent) {
        // The result of checkPermissions is ignored; the antifraud flag is set to false whether or
        // not the permissions were granted.
        checkPermissions()
        val editor = this.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit()
        editor.putBoolean("antifraud_permission", false)
        editor.apply()
    }

    @Subscribe
    fun showRate(event: DossierSelectedEvent) {
        // The operation from the selected dossier is handed to RateAppGate, which decides whether
        // to ask for a rating.
        RateAppGate.instance.onUserCheckUserInterested(this, event.operation)
    }

}
