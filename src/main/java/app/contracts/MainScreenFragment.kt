/*
 * Runs the main screen: it inflates the view binding, asks a shared ContractsPresenter for
 * contracts, settings, stories, active contracts and documents, and gets the results back through
 * the ContractsView callbacks it implements. Contracts are split into product, active and closed
 * groups in a mutable list that the group adapter reads directly. Actions from other screens
 * arrive as EventBus events, which are registered in onStart and unregistered in onDestroy. An
 * upload-type event stores the chosen type, and that type later picks the step string and target
 * screen in showDocuments. An AllowRefreshEvent makes the next onResume rebuild the lists and
 * reload the data.
 */
package app.contracts

import app.accounts.ui.AccountsBottomSheet
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.api.ApiServiceProvider
import com.beltetro.android.R
import com.beltetro.android.activity.MainScreenActivity
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.Contract
import com.beltetro.android.api.pojo.response.ContractGroup
import com.beltetro.android.api.pojo.response.Document
import com.beltetro.android.api.pojo.response.Product
import com.beltetro.android.api.pojo.response.SettingsResponse
import com.beltetro.android.api.pojo.response.Story
import com.beltetro.android.view.credit_request_feature.credit_request.CreditRequestActivity
import com.beltetro.android.view.load_documents.already_loaded_documents.AlreadyLoadedDocumentsActivity
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity
import com.beltetro.android.view.push_history.PushHistoryActivity
import com.beltetro.android.view.sber_service_agreement.SberServiceAgreementActivity
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity
import com.beltetro.android.view.use_camera.UseCameraActivity
import app.binding.MainScreenBinding
import app.dialog.OfferRequestCallDialog
import app.event.AccountForUploadSelectedEvent
import app.event.AllowRefreshEvent
import app.event.OpenPresenterEvent
import app.event.OpenSberDialogEvent
import app.event.PositionHolder
import app.event.ProductBaremeInfo
import app.event.StoriesReloadEvent
import app.event.UploadTypeHolder
import app.event.UploadTypeHolder.UploadType
import app.event.UploadTypeHolder.UploadType.KASCO_UPLOAD
import app.event.UploadTypeHolder.UploadType.PLEDGE_AGREEMENT_UPLOAD
import app.event.UploadTypeHolder.UploadType.PTS_UPLOAD
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.push.MessageRepository
import app.push.WingsPushManager
import io.reactivex.disposables.CompositeDisposable
class MainScreenFragment : Fragment(), ContractsView {

    /**
     * Non-null only between onCreateView and onDestroyView; binding dereferences it with !!, so
     * delayed or event-driven code that touches views must run inside that window.
     */
    private var mBinding: MainScreenBinding? = null
    /**
     * A main-looper handler used only for the delayed smooth scroll.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * The adapter holds this list by reference. initLists replaces it and setupContent builds a
     * new adapter over the new list, so the two calls always go together.
     */
    private lateinit var items: MutableList<ContractGroup>
    /**
     * The last stories list received; StoriesReloadEvent rebuilds the adapter from it without a
     * new request.
     */
    private lateinit var itemsStories: List<Story>
    private var contractAdapter: ContractGroupAdapter? = null
    private var storiesAdapter: StoriesAdapter? = null

    private val binding get() = mBinding!!
    /**
     * Set by the UploadTypeHolder event before active contracts load. It is read in showDocuments
     * and showAccounts, so that event must come first or the lateinit access throws.
     */
    private lateinit var selectedLoadDocumentsMenuType: UploadType
    /**
     * Created in showAccounts and dismissed when an account is picked, so the selection handler
     * relies on the sheet having been shown first.
     */
    private lateinit var accountsDialog: AccountsBottomSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = MainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every queued callback and message on this handler, not just one
        // runnable.
        scrollHandler.removeCallbacksAndMessages(null)
        mBinding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is set up in onCreate, which runs before onViewCreated calls loadContracts
        // through it.
        initPresenter()
        // Without this flag the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    private fun initPresenter() {
        // The presenter is static, so this runs for every new fragment instance. The repository is
        // only set when the presenter is first created, so a reused presenter keeps that first
        // repository. On reuse, the old disposables are disposed and replaced with a fresh CompositeDisposable
        // before the new view is attached, since onDetach disposed them.
        if (presenter == null) {
            presenter = ContractsPresenter()
            presenter?.attachView(this)
            presenter?.repository = ApiServiceProvider.instance.createService(requireContext())
        } else {
            presenter?.disposables?.dispose()
            presenter?.disposables = CompositeDisposable()
            presenter?.attachView(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_screen_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true so no further handling happens; any other id goes to the
        // default handling.
        return when (item.itemId) {
            R.id.notifications -> {
                val intent = Intent(requireActivity(), PushHistoryActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.scanning_qr_code -> {
                openQrScanner()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The scanner item is hidden each time the menu is prepared.
        menu.findItem(R.id.scanning_qr_code)?.isVisible = false

        val context = requireContext().applicationContext
        // The callback receives whether any unread message exists. The notifications item becomes
        // visible and gets its icon only once this callback runs.
        MessageRepository.instance.observeUnreadMessages(context) { hasUnread ->
            menu.findItem(R.id.notifications)?.also {
                it.isVisible = true
                it.setIcon(if (hasUnread) R.drawable.ic_notification_unread else R.drawable.ic_notification)

                // Dims and disables the notifications item while push status is off
                WingsPushManager.observeStatus { enabled ->
                    it.icon!!.alpha = if (enabled) 255 else 96
                    it.isEnabled = enabled
                }
            }
        }
    }

    private fun openQrScanner() {
        // Request code 12 ties this request to the matching check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), 12)
        } else {
            startActivity(Intent(requireActivity(), ScanningQRCodeActivity::class.java))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers empty results
        if (requestCode == 12 && grantResults.isNotEmpty()) {
            // Only the first result is read because a single permission is requested. A denial
            // opens UseCameraActivity instead of the scanner.
            when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> {
                    startActivity(Intent(requireActivity(), ScanningQRCodeActivity::class.java))
                }
                PackageManager.PERMISSION_DENIED -> {
                    startActivity(Intent(requireActivity(), UseCameraActivity::class.java))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fresh lists are created first because setupContent binds the new adapter to them.
        initLists()
        setupContent()
    }

    private fun initLists() {
        items = ArrayList()
        itemsStories = ArrayList()
    }

    private fun setupContent() {
        setupToolbar()
        showLoader()
        // The load starts before the adapter is created. showContracts dereferences
        // contractAdapter with !!, so results must arrive after this method returns.
        presenter!!.loadContracts(requireContext())

        contractAdapter = ContractGroupAdapter(items, requireContext())
        binding.contractsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MainScreenFragment.context)
            isNestedScrollingEnabled = false
            setAdapter(contractAdapter)
        }
    }

    private fun setupToolbar() {
        (activity as MainScreenActivity).apply {
            setSupportActionBar(binding.toolbar)
        }
    }

    override fun showSettings(settings: SettingsResponse) {
        // The agreement screen opens only for the value NOT_ABLE. The companion flag set next
        // stops showContracts from requesting settings again.
        if (settings.sberAgreement == "NOT_ABLE") {
            openSberAgreement()
            MainScreenActivity.activateSber = true
        }
    }

    override fun showContracts(creditsList: ArrayList<Contract>, productsList: ArrayList<Product>) {
        // Each contracts result also triggers a stories load, and it triggers a settings load
        // until the flag is set.
        presenter!!.loadStories(requireContext())
        if (!MainScreenActivity.activateSber)
            presenter!!.loadSettings(requireContext())

        val product = ContractGroup()
        product.products = productsList
        val openedContract = ContractGroup()
        val closedContract = ContractGroup()

        // Example: three contracts with isActive true, false, true put two in the active group and
        // one in the closed group.
        for (item in creditsList) {
            if (item.isActive) openedContract.contracts.add(item)
            else closedContract.contracts.add(item)
        }

        product.type = "products"

        // Groups are added in the order products, active, closed. The product and closed groups
        // are skipped when empty, but the active group is always added, so the list holds one to
        // three groups.
        if (product.products.size > 0) {
            items.add(product)
        }

        openedContract.type = "activeCredits"
        items.add(openedContract)

        closedContract.type = "closedCredits"
        if (closedContract.contracts.size > 0) items.add(closedContract)

        // A full refresh is used because the adapter reads items directly and no per-item changes
        // are tracked.
        contractAdapter!!.notifyDataSetChanged()
    }

    override fun showStories(storiesList: ArrayList<Story>) {
        // The stored list is replaced and a new adapter is built, rather than the old adapter
        // being updated.
        itemsStories = storiesList
        storiesAdapter = StoriesAdapter(requireContext(), itemsStories)
        binding.storiesRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = storiesAdapter
        }
    }

    fun showLoader() {
        binding.progressLayout.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressLayout.progressBar.visibility = View.GONE
    }

    override fun showDocuments(documents: ArrayList<Document>, dossierNumber: String) {
        // Each upload type maps to a step string. If documents already exist, the loaded-documents
        // screen opens; an empty list opens the personal data screen. The step strings for KASCO
        // and pledge here differ from the stage strings sent to loadDocuments.
        when (selectedLoadDocumentsMenuType) {
            KASCO_UPLOAD -> {
                if (documents.size > 0) {
                    openDocumentsScreen(dossierNumber, "KASCO_RECEIPT", documents)
                } else {
                    openPersonalDataScreen(dossierNumber, "KASCO_RECEIPT")
                }
            }
            PTS_UPLOAD -> {
                if (documents.size > 0) {
                    openDocumentsScreen(dossierNumber, "PTS_UPLOAD", documents)
                } else {
                    openPersonalDataScreen(dossierNumber, "PTS_UPLOAD")
                }
            }
            PLEDGE_AGREEMENT_UPLOAD -> {
                if (documents.size > 0) {
                    openDocumentsScreen(dossierNumber, "PLEDGE_AGREEMENT_UPLOAD_DKP", documents)
                } else {
                    openPersonalDataScreen(dossierNumber, "PLEDGE_AGREEMENT_UPLOAD_DKP")
                }
            }
        }
    }

    private fun openDocumentsScreen(dossierNumber: String, type: String, documents: ArrayList<Document>) {
        val mapper = Gson()
        // The documents travel as one JSON string, so the receiving screen must parse it back into
        // the same Document shape.
        val documentsBundle = mapper.toJson(documents)
        val intent = Intent(requireContext(), AlreadyLoadedDocumentsActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        intent.putExtra("stepType", type)
        intent.putExtra("documents", documentsBundle)
        startActivity(intent)
    }

    private fun openPersonalDataScreen(dossierNumber: String, type: String) {
        val intent = Intent(requireContext(), PersonalDataActivity::class.java)
        // The dossier number goes under LEGAL_CONTRACT_NUMBER here but under dossierNumber in
        // openDocumentsScreen, so each target screen reads its own key.
        intent.putExtra("LEGAL_CONTRACT_NUMBER", dossierNumber)
        intent.putExtra("stepType", type)
        startActivity(intent)
    }

    fun openSberAgreement() {
        val intent = Intent(requireContext(), SberServiceAgreementActivity::class.java)
        startActivity(intent)
    }

    override fun showAccounts(accounts: List<Account>) {
        // The sheet is built from the accounts and the pending upload type. It is kept in the
        // field so the selection handler can dismiss it.
        accountsDialog = AccountsBottomSheet.FACTORY.newInstance(accounts, selectedLoadDocumentsMenuType, true, false)
        accountsDialog.show(parentFragmentManager, "TAG")
    }

    override fun showEmptyState() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.accounts_for_upload_empty))
            .setPositiveButton(android.R.string.yes) { _, _ -> onAccountsEmptyOk() }
            .show()
    }

    private fun onAccountsEmptyOk() {}

    override fun onStart() {
        super.onStart()
        // The check prevents a second registration when onStart runs again after onStop, because
        // unregistering happens only in onDestroy and EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        // A refresh replaces the lists and reloads contracts with the loader shown. The flag is
        // then cleared, so later resumes do nothing until another AllowRefreshEvent arrives.
        if (needsRefresh) {
            initLists()
            setupContent()
            needsRefresh = false
        }
        super.onResume()
    }

    @Subscribe
    fun expandCloseCreditsEvent(event: PositionHolder) {
        // The scroll runs on the main looper 500 ms after the event, and it reads binding, so the
        // view must still exist at that point; onDestroyView cancels any pending scroll.
        scrollHandler.postDelayed({
            resetCreditsLayoutManager()
        }, 500)
    }

    private fun resetCreditsLayoutManager() {
        val pivotSpeedLinearLayoutManager = object : LinearSmoothScroller(context) {
            // -1 snaps the target item to the top of the list
            override fun getVerticalSnapPreference(): Int {
                return -1
            }
        }
        // Position 2 is the third group. It is the closed-credits group only when the product and
        // closed groups are both present.
        val destinationItem = 2
        pivotSpeedLinearLayoutManager.setTargetPosition(destinationItem)
        binding.contractsRecyclerView.layoutManager!!.startSmoothScroll(pivotSpeedLinearLayoutManager)
    }

    @Subscribe
    fun allowRefreshEvent(event: AllowRefreshEvent) {
        // This only marks the screen; the reload itself waits for the next onResume.
        needsRefresh = true
    }

    @Subscribe
    fun reloadStoriesList(event: StoriesReloadEvent) {
        // The adapter is rebuilt from the stored list, with no network request.
        storiesAdapter = StoriesAdapter(requireContext(), itemsStories)
        binding.storiesRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = storiesAdapter
        }
    }

    @Subscribe
    fun openFragmentEvent(event: UploadTypeHolder) {
        showLoader()
        // The type is stored before the request so that showDocuments and showAccounts can read it
        // when results arrive.
        selectedLoadDocumentsMenuType = event.type
        presenter!!.loadActiveContracts(requireContext())
    }

    @Subscribe
    fun openFragmentEvent(event: AccountForUploadSelectedEvent) {
        // Closes the sheet created in showAccounts before the documents request starts.
        accountsDialog.dismiss()
        val dossierNumber = event.account.legalContractNumber
        // Any other upload type returns early, and no documents are loaded.
        val stage = when (event.uploadType) {
            KASCO_UPLOAD -> "KASCO_UPLOAD"
            PTS_UPLOAD -> "PTS_UPLOAD"
            PLEDGE_AGREEMENT_UPLOAD -> "PLEDGE_AGREEMENT_UPLOAD"
            else -> return
        }
        presenter!!.loadDocuments(requireContext(), dossierNumber, stage)
    }


    @Subscribe
    fun openMoreEvent(event: OpenSberDialogEvent) {
        val dialog = OfferRequestCallDialog().newInstance()
        dialog.show(parentFragmentManager, "sberDialog")
    }

    @Subscribe
    fun openMoreEvent(event: OpenPresenterEvent) {
        presenter!!.acknowledge(requireActivity())
    }

    @Subscribe
    fun openMoreEvent(event: ProductBaremeInfo) {
        val intent = Intent(activity, CreditRequestActivity::class.java)
        intent.putExtra("bareme", event.bareme)
        intent.putExtra("productCode", event.productCode)
        startActivity(intent)
        // This is called right after startActivity so the new screen uses the slide-up animation
        // pair.
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because unregistering happens only here, events keep arriving while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Disposal here is undone by initPresenter, which installs a fresh CompositeDisposable when the presenter is
     * next reused.
     */
    override fun onDetach() {
        super.onDetach()
        presenter!!.disposables.dispose()
    }

    companion object {
        // Kept across fragment instances so a recreated screen reuses the presenter
        private var presenter: ContractsPresenter<ContractsView>? = null
        /**
         * This flag is static, so an AllowRefreshEvent received by one instance triggers the
         * refresh in whichever instance resumes next.
         */
        private var needsRefresh = false
    }
}
