package com.beltetro.android.view.qualaria_details.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.binding.QualariaAnswerBinding
import app.callbacks.AgreementCallback
import app.qualaria.QualariaAnswerPresenter
import app.qualaria.view.QualariaQuestionView
import app.dialog.TitleMessageExitDialog
import app.util.AppUtils
import app.util.ErrorHandler
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.AgreementMessage
import com.beltetro.android.api.pojo.response.QualariaFaqItemData
import com.beltetro.android.api.pojo.response.QualariaItemDataType
import com.beltetro.android.view.transfers.sbp.SbpActivity
import com.beltetro.android.view.transfers.sbp_agreement.SbpAgreementActivity
import com.scottyab.rootbeer.RootBeer as RootDetector
import com.google.gson.Gson
class QualariaAnswerFragment : Fragment(), AgreementCallback {

    /**
     * This is the root item of the tree. It must be set from the "data" argument before
     * onViewCreated reads it.
     */
    private lateinit var data: QualariaFaqItemData
    private lateinit var title: String

    private lateinit var binding: QualariaAnswerBinding
    private lateinit var presenter: QualariaAnswerPresenter
    private lateinit var dossierNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle must carry "data" and "title", or the !! throws. "dossierNumber" falls back
        // to an empty string.
        arguments?.let { bundle ->
            data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("data", QualariaFaqItemData::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<QualariaFaqItemData>("data")!!
            }

            title = bundle.getString("title")!!
            dossierNumber = bundle.getString("dossierNumber", "")
        }

        // The presenter reports back through this fragment's AgreementCallback methods. It lives
        // until onDestroy, not just while the view exists.
        presenter = QualariaAnswerPresenter(this, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is inflated for each view creation, so a recreated view starts with an
        // empty question list.
        binding = QualariaAnswerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    override fun onStarted() {
        binding.loader.layout.visibility = View.GONE
    }

    override fun onFinished() {
        binding.loader.layout.visibility = View.VISIBLE
    }

    override fun onError(message: String) {
        ErrorHandler.INSTANCE.showMessageDialog(message, requireActivity()) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The tree restarts from the root item whenever the view is created.
        showQuestion(data)
    }

    private fun onAnswerSelected(src: View, data: QualariaFaqItemData?) {

        // Expects the clicked view's grandparent to be the QualariaQuestionView; otherwise the cast
        // throws. Answering an earlier question drops all the follow-ups shown below it.
        val position = binding.basicLinearLayout.indexOfChild(src.parent.parent as QualariaQuestionView)
        // For example, with children [Q0, Q1, Web2], answering Q0 gives position 0 and childCount
        // 3, so indices 2 and 1 are removed before the new answer is appended.
        removeViewsAfter(position, binding.basicLinearLayout.childCount)

        showQuestion(data)
    }

    /**
     * Removal runs from the last index downward so that the indices still to be removed do not
     * shift. If position is the last index, the range is empty and nothing is removed. A position
     * of -1 removes every child.
     */
    private fun removeViewsAfter(position: Int, childCount: Int) {
        for (i in childCount-1 downTo position + 1) {
            binding.basicLinearLayout.removeViewAt(i)
        }
    }

    private fun setupBackButton() {
        // Setting the listener again replaces the previous one, so repeated calls leave a single
        // handler.
        binding.okButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setupToolbar() {
        binding.toolbarTitle.text = title
        binding.toolbarBack.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun showQuestion(data: QualariaFaqItemData?) {
        // A null item shows nothing new, for example when the answer map has no entry for the
        // clicked button. The views above it stay as they are.
        if (data == null) return
        if (data.dataType == QualariaItemDataType.RADIO_BUTTON_BLOCK) {
            // A radio block must have a non-null child map, or the !! throws. Its value serves as
            // the question text.
            addRadioQuestion(data.data!!, data.value)
        } else {
            addWebContent(data.value, data.data)
            // Nothing in this class hides the OK button again once a content item has been shown.
            binding.okButton.visibility = View.VISIBLE
        }
        setupBackButton()
    }

    private fun addRadioQuestion(
        data: Map<String, QualariaFaqItemData>,
        title: String
    ) {
        val view = QualariaQuestionView(requireContext())
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view.setQuestionText(title)

        // The yes and no buttons look up their child items under fixed map keys. A missing key
        // yields null, which showQuestion ignores.
        view.setYesClickListener { src ->
            onAnswerSelected(src, data["Да"])
        }

        view.setNoClickListener { src ->
            onAnswerSelected(src, data["Нет"])
        }
        binding.basicLinearLayout.addView(view)
    }

    private fun addWebContent(value: String, data: Map<String, QualariaFaqItemData>?) {
        val webView = WebView(requireContext())

        val isDarkTheme = AppUtils.isDarkTheme(webView.context)
        // In a dark theme the HTML is wrapped in a page with light text on a dark background. In a
        // light theme it is loaded unchanged.
        val content = if (isDarkTheme) {
            "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #121212;}</style></head><body>" +
                    "$value</body></html>"
        } else value

        var htmlString = StringBuilder(content)

        // The link is added only when the child map has this key and, inside linkifySbp, when the
        // text also contains the phrase.
        if (data?.containsKey("Системой быстрых платежей") == true) {
            linkifySbp(htmlString)
        }

        webView.layoutParams = buildWebLayoutParams()
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                try {
                    if (request!!.url.toString() == "http://sbp/") {
                        checkDeviceAndLoad()
                    } else {
                        startActivity(
                            Intent().apply {
                                action = Intent.ACTION_VIEW
                                this.data = request.url
                            }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }

        // There is no base URL and no history URL, so the HTML is rendered from the string alone.
        webView.loadDataWithBaseURL(
            null,
            htmlString.toString(),
            "text/html",
            "utf-8",
            null
        )

        if (isDarkTheme) {
            webView.setBackgroundResource(R.color.color9)
        }

        binding.basicLinearLayout.addView(webView)
    }

    /**
     * The margins are 16dp left and right, 8dp top and 0 bottom, converted to pixels and
     * truncated. At density 2.0 that gives 32px, 16px, 32px and 0.
     */
    private fun buildWebLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                resources.displayMetrics
            ).toInt(),
            0
        )
        return params
    }

    private fun linkifySbp(htmlString: StringBuilder) {
        // Only the first occurrence is linked. If the phrase starts at index 10, the opening tag
        // of length L goes in at 10, the phrase moves to 10+L, and "</a>" goes in at 10+L+25,
        // right after it.
        if (htmlString.contains("Системой быстрых платежей")) {
            htmlString.insert(
                htmlString.indexOf("Системой быстрых платежей"),
                "<a class='href_green' href=\"http://sbp/\">"
            )
            // 25 is the length of the linked phrase
            htmlString.insert(
                htmlString.indexOf("Системой быстрых платежей") + 25,
                "</a>"
            )
        }
    }

    private fun checkDeviceAndLoad() {
        // The root check only shows a dialog. Account loading goes ahead whether or not the device
        // is rooted.
        checkRootDevice()

        presenter.loadAccounts()
    }

    /**
     * The account list is not used here. Receiving it only triggers loading the "sbp" agreement.
     */
    override fun onAccounts(accounts: ArrayList<Account>) {
        presenter.loadAgreement("sbp")
    }

    override fun onAgreement(agreementMessage: AgreementMessage, type: String) {
        // The agreement is sent to the next activity as a JSON string extra, together with its
        // type and the dossier number.
        val agreementJson = Gson().toJson(agreementMessage)

        startActivity(
            Intent(requireContext(), SbpAgreementActivity::class.java).apply {
                putExtra("type", type)
                putExtra("agreementMessage", agreementJson)
                putExtra("dossierNumber", dossierNumber)
            }
        )
    }

    override fun onWarning(type: String) {
        // Only the "sbp" type is handled. Any other warning type is ignored.
        when (type) {
            "sbp" ->
                openSbpActivity()
        }
    }

    private fun openSbpActivity() {
        startActivity(
            Intent(requireContext(), SbpActivity::class.java).apply {
                putExtra("dossierNumber", dossierNumber)
            }
        )
    }

    private fun checkRootDevice() {
        // The RootBeer library's isRooted check runs on the calling thread. A positive result
        // shows an information dialog tagged "emailChangeDialog".
        val isRooted = RootDetector(requireActivity()).isRooted
        if (isRooted) {
            val dialog = TitleMessageExitDialog()
            val title = getString(R.string.information_dialog_title)
            val message = getString(R.string.root_device_information)
            dialog
                .newInstance(title, message)
                .show(requireActivity().supportFragmentManager, "emailChangeDialog")
        }
    }

    companion object

}
