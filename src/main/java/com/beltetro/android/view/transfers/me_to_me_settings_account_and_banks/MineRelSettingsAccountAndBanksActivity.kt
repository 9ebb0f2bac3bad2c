/*
 * Shows the settings screen for one linked account and its banks, and lets the user switch the
 * account, delete the agreement or go on to bank selection. onCreate attaches an AccountPresenter
 * and starts two loads, and the presenter answers through the AccountView callbacks. showDossier
 * stores the dossier number and allowed bank IDs, showBanks filters and draws banks against those
 * IDs, and showAccounts caches the list the account picker needs. EventBus events from the account
 * bottom sheet and the delete dialog drive the follow-up requests. Registration happens in onStart
 * and removal in onDestroy.
 */
package com.beltetro.android.view.transfers.me_to_me_settings_account_and_banks

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.accounts.ui.AccountsBottomSheet
import app.binding.MineRelSettingsAccountAndBanksBinding
import app.dialog.DeleteAgreementDialog
import event.DeleteAgreementEvent
import app.event.SelectedAccount

import app.util.AppUtils
import bank.settings.BankListAdapter
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.requests.PutMineRelAccountRequest
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.Bank
import com.beltetro.android.api.pojo.response.ContractDetailResponse
import com.beltetro.android.view.transfers.me_to_me_settings_select_banks.MineRelSettingsBanksActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.account.AccountPresenter
import ui.account.AccountView

class MineRelSettingsAccountAndBanksActivity : BaseActivity(), AccountView {

    /**
     * Created and attached in createPresenter before any load call; detached in onDestroy.
     */
    private lateinit var meToPresenter: AccountPresenter<AccountView>
    /**
     * Assigned only in onAccountClicked, and dismissed again when a SelectedAccount event arrives.
     */
    private lateinit var accountsDialog: AccountsBottomSheet
    private lateinit var binding: MineRelSettingsAccountAndBanksBinding

    /**
     * Holds only the banks kept by showBanks; onSelectBankClicked serializes it as the "banks"
     * extra.
     */
    private val banks: ArrayList<Bank> = arrayListOf()
    /**
     * Stays null until showAccounts runs; while null, tapping the account view opens nothing.
     */
    private var accounts: ArrayList<Account>? = null
    private lateinit var banksIDs: List<String?>
    /**
     * First set by showDossier, then replaced by the dossier number of any account picked in the
     * bottom sheet.
     */
    private var dossierNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MineRelSettingsAccountAndBanksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createPresenter()
        // The loader stays visible until the presenter calls hideProgress.
        showProgress()
        meToPresenter.loadDraraLio(this)
        meToPresenter.loadMineRelAccount(this)
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        meToPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun createPresenter() {
        meToPresenter = AccountPresenter()
        meToPresenter.attachView(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }
    }

    private fun setupListeners() {
        setupToolbar()
        title = getString(R.string.mineRelSettingsButton)
        binding.selectAccountView.setOnClickListener { onAccountClicked(this, it) }
        binding.deleteAgreementRelativeLayout.setOnClickListener {
            onDeleteAgreementClicked(this, it)
        }
        binding.selectBankButtonRelativeLayout.setOnClickListener {
            onSelectBankClicked(this, it)
        }
    }

    /**
     * The account number is masked and the amount formatted as rubles before display.
     */
    private fun showSelectedAccount(account: Account) {
        this.binding.selectAccountView.setAccountNameText(account.contractName)
        this.binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.accountNumber))
        this.binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.amount))
    }

    /**
     * Fills the same account view as showSelectedAccount, taking the amount from the contract's
     * srec field.
     */
    override fun showContractDetail(contractDetail: ContractDetailResponse) {
        this.binding.selectAccountView.setAccountNameText(contractDetail.contractData.contractName)
        this.binding.selectAccountView.setAccountNumberText(
            AppUtils.maskCard(
                contractDetail.contractData.accountNumber
            )
        )
        this.binding.selectAccountView.setAccountAmountText(
            AppUtils.formatRubles(
                contractDetail.contractData.srec
            )
        )
    }

    override fun showDossier(dossierNumber: String, banksId: List<String?>) {
        banksIDs = banksId
        this.dossierNumber = dossierNumber
    }

    override fun hideProgress() {
        binding.loader.loaderLayout.visibility = View.GONE
    }

    fun showProgress() {
        binding.loader.loaderLayout.visibility = View.VISIBLE
    }

    /**
     * Requires showDossier to have run first, since reading the uninitialized lateinit banksIDs
     * throws. A bank is kept only when its memberId is in banksIDs: for IDs ["A","C"] and banks A,
     * B, C, only A and C are stored and get a row.
     */
    override fun showBanks(banks: ArrayList<Bank>, defaultIconUrl: String) {
        this.banks.clear()
        for (bank in banks) {
            if (banksIDs.contains(bank.memberId)) {
                this.banks.add(bank)
                addBankView(bank, defaultIconUrl)
            }
        }
    }

    private fun addBankView(bank: Bank, defaultIconUrl: String) {
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is passed only so the row gets that layout's params; attachToRoot is false
        // and the row is added explicitly at the end.
        val v = layoutInflater.inflate(
            R.layout.item_sbp_bank_list,
            findViewById<View?>(R.id.banksLinearLayout) as LinearLayout?,
            false
        )
        val bankName = v.findViewById<View>(R.id.name) as TextView
        bankName.text = bank.name
        val bankImage = v.findViewById<View>(R.id.bankImage) as ImageView
        // Banks without their own icon URL fall back to the shared default URL from showBanks.
        val iconUrl = bank.iconUrl ?: defaultIconUrl
        Picasso.get()
            .load(iconUrl)
            .into(bankImage)
        binding.banksLinearLayout.addView(v)
    }

    override fun showAccounts(accounts: ArrayList<Account>) {
        this.accounts = accounts
    }

    /**
     * Each !! throws if the event carries no account. The selected account is shown at once, and
     * its dossier number is then sent to the presenter as the new credit dossier.
     */
    @Subscribe
    fun openFragmentEvent(event: SelectedAccount) {
        accountsDialog.dismiss()
        this.dossierNumber = event.account!!.dossierNumber
        showSelectedAccount(event.account!!)
        val putMineRelAccountRequest = PutMineRelAccountRequest()
        putMineRelAccountRequest.dossierNumberForCredit = event.account!!.dossierNumber
        meToPresenter.putMineRelAccount(this, putMineRelAccountRequest)
    }

    /**
     * The activity finishes, the shared bank list held by BankListAdapter is cleared, and the
     * presenter is asked to delete the account.
     */
    @Subscribe
    fun deleteAgreementEvent(event: DeleteAgreementEvent) {
        finish()
        BankListAdapter.getSharedBanks().clear()
        meToPresenter.deleteMineRelAccount(this)
    }

    companion object {
        /**
         * Going back is posted 300 ms later on the main looper, not run at once.
         */
        private fun onNavigationClick(view: MineRelSettingsAccountAndBanksActivity, v: View) {
            Handler(Looper.getMainLooper()).postDelayed(
                { navigateBack(view) },
                300
            )
        }

        private fun navigateBack(view: MineRelSettingsAccountAndBanksActivity) {
            view.onBackPressed()
        }

        private fun onAccountClicked(
            view: MineRelSettingsAccountAndBanksActivity,
            v: View
        ) {
            // The sheet is built from the cached accounts.
            view.accounts?.let {
                view.accountsDialog =
                    AccountsBottomSheet.FACTORY.newInstanceWithoutType(it, false, false)
                view.accountsDialog.show(
                    view.supportFragmentManager,
                    "TAG"
                )
            }
        }

        private fun onDeleteAgreementClicked(
            view: MineRelSettingsAccountAndBanksActivity,
            v: View
        ) {
            // The dialog's answer comes back as a DeleteAgreementEvent, which deleteAgreementEvent
            // handles.
            val dialogFoxFeedback = DeleteAgreementDialog()
            val dialog = dialogFoxFeedback.newInstance()
            dialog.show(
                view.supportFragmentManager,
                "loginSentInfoDialog"
            )
        }

        private fun onSelectBankClicked(
            view: MineRelSettingsAccountAndBanksActivity,
            v: View
        ) {
            // This screen finishes, and the filtered banks travel to MineRelSettingsBanksActivity
            // as a JSON string under "banks".
            view.finish()
            val banksJson = Gson().toJson(view.banks)
            val intent = Intent(
                view,
                MineRelSettingsBanksActivity::class.java
            )
            intent.putExtra("banks", banksJson)
            view.startActivity(intent)
        }
    }
}
