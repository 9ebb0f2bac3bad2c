/*
 * Shows the operations for one credit contract and sends each tap or event-bus request to the
 * matching screen. The order of calls matters: onCreateView inflates the binding, onViewCreated
 * restores dossierNumber and builds the presenter, and onStart registers on the bus, asks the
 * presenter for the contract and binds clicks. The presenter answers through TransferView
 * callbacks. showContractDetails fills contractData, perFerData and messages, which the repayment
 * dialog and the upload handler then read. Two chains pass through fields: an UploadTypeRequest
 * stores the upload type that showDocuments later reads, and an SbpInfoRequestEvent stores
 * transferType, which is used for the agreement lookup after the accounts load.
 */
package app.creditdetail.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.OperationsCreditBinding
import app.dialog.MessageDialogFragment
import app.dialog.TitleMessageExitDialog
import app.event.HideProgressEvent
import app.event.SbpInfoRequestEvent
import app.event.ShowProgressEvent
import app.event.UploadTypeHolder
import app.event.UploadTypeRequest
import app.ui.sbp.SbpBottomSheetFragment
import app.util.ErrorHandler
import app.util.AppUtils.formatRubles
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.AgreementMessage
import com.beltetro.android.api.pojo.response.ContractData
import com.beltetro.android.api.pojo.response.Document
import com.beltetro.android.api.pojo.response.Message
import com.beltetro.android.api.pojo.response.PerFerData
import com.beltetro.android.api.pojo.response.TransferBetweenMyAccDirection
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity
import com.beltetro.android.view.credits.repayment.RepaymentActivity
import com.beltetro.android.view.credits.repayment_cancel.RepaymentCancelActivity
import com.beltetro.android.view.load_documents.already_loaded_documents.AlreadyLoadedDocumentsActivity
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity
import com.beltetro.android.view.transfers.between_my_accounts.BetweenMyAccountsActivity
import com.beltetro.android.view.transfers.me_to_me_transaction.MineRelActivity
import com.beltetro.android.view.transfers.sbp.SbpActivity
import com.beltetro.android.view.transfers.sbp_agreement.SbpAgreementActivity
import com.beltetro.android.view.transfers.sbp_history.SbpHistoryActivity
import com.beltetro.android.view.use_camera.UseCameraActivity
import com.scottyab.rootbeer.RootBeer
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Event-bus subscriber and TransferView for one dossier. Build it only through create(), because
 * nothing else supplies dossierNumber and onStart reads it.
 */
class CreditDetailFragment: Fragment(), TransferView {

    /**
     * Assigned in onCreateView. Every visibility change and click listener goes through it, so it
     * must not be used before the view exists.
     */
    private lateinit var binding: OperationsCreditBinding
    /**
     * Built in onViewCreated and detached in onDestroyView. onStart calls loadContract on it,
     * which depends on onViewCreated having run first.
     */
    private lateinit var presenter: TransferPresenter<TransferView>
    private var accounts: ArrayList<Account>? = null
    /**
     * Either create() sets it directly or onViewCreated copies it from the arguments. Either way
     * it must be set before onStart, or loadContract throws UninitializedPropertyAccessException.
     */
    private lateinit var dossierNumber: String
    /**
     * This field and the two below stay unset until showContractDetails runs. Whether perFerData
     * is null or not decides which branch showContractDialog takes.
     */
    private lateinit var messages: List<Message>
    private lateinit var contractData: ContractData
    private var perFerData: PerFerData? = null
    /**
     * Set only by the UploadTypeRequest handler, just before loadDocuments. If showDocuments runs
     * without that event first, reading this field throws.
     */
    private lateinit var selectedLoadDocumentsMenuType: UploadTypeHolder.UploadType
    /** The transfer that the SBP sheet asked for (SbpInfoRequestEvent.type). */
    private var transferType = "sbp"

    /**
     * The progress indicator is hidden one second after the new activity starts, not right away.
     * The other navigation callbacks below use the same delay.
     */
    private fun openMineRel() {
        val intent = Intent(requireActivity(), MineRelActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 1000)
    }

    private fun openPersonalData(legalContractNumber: String, stepType: String) {
        val intent = Intent(activity, PersonalDataActivity::class.java)
        intent.putExtra("LEGAL_CONTRACT_NUMBER", legalContractNumber)
        intent.putExtra("stepType", stepType)
        startActivity(intent)
    }

    private fun openOrderReference() {
        startActivity(Intent(activity, OrderReferenceActivity::class.java))
    }

    /**
     * Scans messages in order. The first message with a fer or per cancel-confirm code opens
     * RepaymentCancelActivity with the matching amount (formatted with formatRubles) and the raw
     * date, and break stops a second launch. Both branches dereference perFerData with !!.
     */
    private fun showRepaymentCancel() {
        for (message in messages) {
            if (message.code == "fer_cancel_confirm") {
                val intent = Intent(requireActivity(), RepaymentCancelActivity::class.java)
                intent.putExtra("amount", formatRubles(perFerData!!.ferAmount))
                intent.putExtra("date", perFerData!!.ferDate)
                intent.putExtra("repaymentType", "fer")
                intent.putExtra("message", message.content)
                intent.putExtra("dossierNumber", dossierNumber)
                startActivity(intent)
                break
            } else if (message.code == "per_cancel_confirm") {
                val intent = Intent(requireActivity(), RepaymentCancelActivity::class.java)
                intent.putExtra("amount", formatRubles(perFerData!!.perAmount))
                intent.putExtra("date", perFerData!!.perDate)
                intent.putExtra("repaymentType", "per")
                intent.putExtra("message", message.content)
                intent.putExtra("dossierNumber", dossierNumber)
                startActivity(intent)
                break
            }
        }
    }

    /**
     * The checks run in this order. Contract type 372 gets a fixed dialog. Then, if perFerData
     * exists and overdueTotal is not 0.0, the overdue dialog is shown. Otherwise the cancel screen
     * is tried, and with no perFerData the overdue amount decides the next step. Example:
     * perFerData null, overdueTotal 0.0 and no "per_fer_last_day" message opens RepaymentActivity
     * with dossierNumber and signedDate.
     */
    private fun showContractDialog() {
        // A tap before showContractDetails has brought the contract does nothing.
        if (!::contractData.isInitialized) return
        if (contractData.contractType == 372) {
            val messageDialogFragment = MessageDialogFragment()
            messageDialogFragment.newInstance(
                getString(R.string.information_dialog_title),
                getString(
                    R.string.rev_message_dialog
                )
            ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
        } else if (perFerData != null && !contractData.overdueTotal.equals(0.0)) {
            val messageDialogFragment = MessageDialogFragment()
            messageDialogFragment.newInstance(
                getString(R.string.information_dialog_title),
                getString(R.string.information_dialog_overdue_text)
            ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
        } else {
            showRepaymentCancel()
            if (perFerData == null) {
                if (contractData.overdueTotal.equals(0.0)) {
                    // If a "per_fer_last_day" message is present, its text is shown in a dialog
                    // instead of opening the repayment screen.
                    val message = messages.firstOrNull {
                        "per_fer_last_day".equals(it.code)
                    }

                    if (message != null) {
                        val messageDialogFragment = MessageDialogFragment()
                        messageDialogFragment.newInstance(
                            getString(R.string.information_dialog_title),
                            message.content
                        ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
                    } else {
                        val repaymentActivityIntent = Intent(requireActivity(), RepaymentActivity::class.java)
                        repaymentActivityIntent.putExtra("dossierNumber", dossierNumber)
                        repaymentActivityIntent.putExtra("signedDate", contractData.signedDate)
                        startActivity(repaymentActivityIntent)
                    }
                } else {
                    // perFerData is null and overdueTotal is not 0.0, so the overdue dialog is
                    // shown and no screen opens.
                    val messageDialogFragment = MessageDialogFragment()
                    messageDialogFragment.newInstance(
                        getString(R.string.information_dialog_title),
                        getString(R.string.information_dialog_overdue_text)
                    ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
                }
            }
        }
    }

    /**
     * Hides the repay, attach-file and order-reference rows. The fast-pay history row is left
     * visible.
     */
    private fun hideButtons() {
        binding.repayOperationView.visibility = View.GONE
        binding.attachFileOperationView.visibility = View.GONE
        binding.orderReferenceOperationView.visibility = View.GONE
    }

    /**
     * Only shows a dialog when RootBeer reports root. It returns nothing, and callers carry on
     * either way.
     */
    private fun showRootWarning() {
        if (RootBeer(requireActivity()).isRooted) {
            val titleDialog = TitleMessageExitDialog()
            titleDialog.newInstance(
                getString(R.string.information_dialog_title),
                getString(R.string.root_device_information)
            ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
        }
    }

    /**
     * True only when the contract is inactive and saleDate has text. Example: isActive false and
     * saleDate null gives false, so showContractDetails hides only the repay and attach rows, and
     * order reference stays visible.
     */
    private fun isContractInactive(): Boolean {
        return !contractData.isActive && !contractData.saleDate.isNullOrEmpty()
    }

    private fun initPresenter() {
        showLoading()
        // The dialog appears only when the RootBeer check returns true. It does not stop the accounts
        // from loading.
        showRootWarning()
        presenter.loadAccounts(requireActivity())
    }

    /**
     * A new presenter is made each time onViewCreated runs, and it gets this fragment as its view.
     */
    private fun createPresenter() {
        presenter = TransferPresenter()
        presenter.setView(this)
    }

    /**
     * Runs on every onStart, so each listener is replaced, not added twice. The QR-scan row is
     * hidden here on every call.
     */
    private fun bindClicks() {
        binding.repayOperationView.setOnClickListener {
            showContractDialog()
        }

        binding.fastPayHistoryOperationView.setOnClickListener {
            // Contract data is needed for contractName, so a tap before the contract loads is
            // ignored.
            if (!::contractData.isInitialized) return@setOnClickListener
            val intent = Intent(requireActivity(), SbpHistoryActivity::class.java)
            intent.putExtra("dossierNumber", dossierNumber)
            intent.putExtra("contractName", contractData.contractName)
            startActivity(intent)
        }

        binding.attachFileOperationView.setOnClickListener {
            // Only opens the bottom sheet. Nothing here waits for a result from it.
            SbpBottomSheetFragment.create().show(requireActivity().supportFragmentManager, "TAG")
        }

        binding.qrCodeScanOperationView.visibility = View.GONE

        binding.orderReferenceOperationView.setOnClickListener {
            openOrderReference()
        }
    }

    /**
     * Hands the fetched accounts and the dossier number to BetweenMyAccountsActivity, then hides
     * the progress one second later.
     */
    override fun showTransferAccounts(accounts: ArrayList<Account>) {
        val intent = Intent(requireActivity(), BetweenMyAccountsActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        intent.putExtra("ACCOUNTS", accounts)
        startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, not in onStop, means the fragment keeps receiving events while it is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view goes away, so its callbacks no longer reach
        // binding.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showContractDetails(
        contractData: ContractData,
        perFerData: PerFerData?,
        messages: List<Message>
    ) {
        // The click handlers read these lateinit fields, and do nothing until they are set here.
        this.contractData = contractData
        this.perFerData = perFerData
        this.messages = messages
        // A fully inactive contract hides all three rows. An inactive contract with no sale date
        // hides only repay and attach-file.
        if (isContractInactive()) {
            hideButtons()
        } else {
            if (!contractData.isActive) {
                binding.repayOperationView.visibility = View.GONE
                binding.attachFileOperationView.visibility = View.GONE
            }
        }
    }

    /**
     * This is the second step of the SBP chain. The stored accounts are followed by an
     * agreement-status request for whichever transferType the last SbpInfoRequestEvent set.
     */
    override fun showDraraLio(accounts: ArrayList<Account>) {
        this.accounts = accounts
        presenter.loadAgreementStatus(requireActivity(), transferType)
    }

    /**
     * Errors go to the shared ErrorHandler dialog, and no other state changes.
     */
    override fun showError(message: String) {
        ErrorHandler.INSTANCE.showDialog(message, requireActivity(), null)
    }

    override fun hideLoading() {
        // The cast fails unless the host activity is CreditDetailActivity, which owns the progress
        // indicator. showLoading makes the same cast.
        val hostActivity = activity as CreditDetailActivity
        hostActivity.hideProgress()
    }

    override fun showLoading() {
        val hostActivity = activity as CreditDetailActivity
        hostActivity.showProgress()
    }

    override fun onStart() {
        super.onStart()

        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber. The isRegistered check keeps the call to a single registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The contract is requested again on every start, so each return to the screen refreshes
        // contractData and the visible rows.
        presenter.loadContract(requireActivity(), dossierNumber)
        bindClicks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value already set by create() is kept. After the fragment is recreated that field is
        // empty, so it is read back from the arguments Bundle.
        if (!::dossierNumber.isInitialized) arguments?.getString("dossierNumber")?.let { dossierNumber = it }
        createPresenter()
    }

    /**
     * Maps the stored upload type to the step type sent onward. Example: PTS_UPLOAD with two
     * documents opens AlreadyLoadedDocumentsActivity with stepType "PTS_UPLOAD", while an empty
     * list opens PersonalDataActivity. KASCO maps to "KASCO_RECEIPT" here, although the request
     * used "KASCO_UPLOAD". Any other type returns after only hiding the progress.
     */
    override fun showDocuments(documents: ArrayList<Document>, dossierNumber: String) {
        EventBus.getDefault().post(HideProgressEvent())
        val stepTypeParam: String
        when (selectedLoadDocumentsMenuType) {
            UploadTypeHolder.UploadType.KASCO_UPLOAD -> {
                stepTypeParam = "KASCO_RECEIPT"
            }
            UploadTypeHolder.UploadType.PTS_UPLOAD -> {
                stepTypeParam = "PTS_UPLOAD"
            }
            UploadTypeHolder.UploadType.PLEDGE_AGREEMENT_UPLOAD -> {
                stepTypeParam = "PLEDGE_AGREEMENT_UPLOAD_DKP"
            } else -> return
        }

        if (documents.size > 0) {
            showDocuments(dossierNumber, stepTypeParam, documents)
        } else {
            openPersonalData(dossierNumber, stepTypeParam)
        }
    }

    /**
     * The documents travel as one Gson JSON string in the intent, not as a Parcelable list.
     */
    private fun showDocuments(dossierNumber: String, stepType: String, documents: ArrayList<Document>) {
        val docsJsonString = Gson().toJson(documents)
        val intent = Intent(activity, AlreadyLoadedDocumentsActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        intent.putExtra("stepType", stepType)
        intent.putExtra("documents", docsJsonString)
        startActivity(intent)
    }

    /**
     * The agreement is passed as Gson JSON, together with the transfer type that was asked for, so
     * the agreement screen knows which flow it belongs to.
     */
    override fun showAgreementMessage(agreementMessage: AgreementMessage, type: String) {
        val agreementMessageJsonString = Gson().toJson(agreementMessage)
        val intent = Intent(requireActivity(), SbpAgreementActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("agreementMessage", agreementMessageJsonString)
        intent.putExtra("dossierNumber", dossierNumber)
        startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 1000)
    }

    /**
     * Public, unlike the other navigation helpers. It opens the SBP screen for this dossier and
     * hides the progress one second later.
     */
    fun openSbp() {
        val intent = Intent(requireActivity(), SbpActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        startActivity(intent)
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 1000)
    }

    /**
     * An agreement that is already accepted skips the agreement screen. "mineRel" and "sbp" open
     * their screens directly, "transferBetweenAcc" asks the presenter for the transfer, and any
     * other type does nothing.
     */
    override fun onAgreementAccepted(type: String) {
        when (type) {
            "mineRel" -> {
                openMineRel()
            }
            "sbp" -> {
                openSbp()
            }
            "transferBetweenAcc" -> {
                presenter.transferBetweenAccounts(requireActivity(), TransferBetweenMyAccDirection.OUT)
            }
        }
    }

    /**
     * EventBus picks between the two openFragmentEvent overloads by the event's parameter type.
     * This one shows progress, stores the type for showDocuments, and needs contractData to be
     * loaded already to read legalContractNumber.
     */
    @Subscribe
    fun openFragmentEvent(event: UploadTypeRequest) {
        EventBus.getDefault().post(ShowProgressEvent())
        val stepTypeParam: String
        selectedLoadDocumentsMenuType = event.type
        when (event.type) {
            UploadTypeHolder.UploadType.KASCO_UPLOAD -> {
                stepTypeParam = "KASCO_UPLOAD"
            }
            UploadTypeHolder.UploadType.PTS_UPLOAD -> {
                stepTypeParam = "PTS_UPLOAD"
            }
            UploadTypeHolder.UploadType.PLEDGE_AGREEMENT_UPLOAD -> {
                stepTypeParam = "PLEDGE_AGREEMENT_UPLOAD"
            } else -> return
        }
        presenter.loadDocuments(requireActivity(), contractData.legalContractNumber, stepTypeParam)
    }

    @Subscribe
    fun openFragmentEvent(event: SbpInfoRequestEvent) {
        transferType = event.type
        // Starts the SBP flow. Accounts load, showDraraLio then asks for the "sbp" agreement
        // status, and the result is either an agreement screen or onAgreementAccepted.
        initPresenter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // an interrupted request delivers empty results
        if (requestCode == 12 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted opens ScanningQRCodeActivity, denied opens UseCameraActivity, and any
                // other value opens nothing.
                startActivity(Intent(requireActivity(), ScanningQRCodeActivity::class.java))
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                startActivity(Intent(requireActivity(), UseCameraActivity::class.java))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = OperationsCreditBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Sets the field and also saves the same value in the arguments Bundle. The Bundle copy
         * survives recreation and the field does not, which is why onViewCreated falls back to it.
         */
        fun create(
            dossierNUmber: String
        ): CreditDetailFragment {
            val fragmentCreditDetail = CreditDetailFragment()
            fragmentCreditDetail.dossierNumber = dossierNUmber
            fragmentCreditDetail.arguments = Bundle().apply { putString("dossierNumber", dossierNUmber) }
            return fragmentCreditDetail
        }
    }

}
