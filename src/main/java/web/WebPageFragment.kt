package web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.properties.PropertiesPresenter
import app.properties.PropertiesView
import com.beltetro.android.R

/**
 * A bottom tab of the main screen that shows one of the bank's web pages ("how to repay",
 * "repayment points"). The page address is a backend property (GET properties/{name}, e.g.
 * "how-to-pay-site-url", "pos-addresses-url"), loaded through PropertiesPresenter like
 * WebViewActivity does, and opened inside the tab's WebView.
 */
class WebPageFragment : Fragment(), PropertiesView {

    private lateinit var presenter: PropertiesPresenter<PropertiesView>
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    private val propertyName: String
        get() = requireArguments().getString(ARG_PROPERTY_NAME, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PropertiesPresenter()
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_web_page, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.web_page_progress)
        webView = view.findViewById<WebView>(R.id.web_page_view).apply {
            settings.javaScriptEnabled = true
            // links of the page stay inside the tab
            webViewClient = WebViewClient()
        }
        presenter.loadProperty(requireContext(), propertyName)
    }

    override fun onDestroyView() {
        webView = null
        progressBar = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    override fun showProperty(value: String) {
        webView?.loadUrl(value)
    }

    companion object {
        private const val ARG_PROPERTY_NAME = "PROPERTY_NAME"

        fun newInstance(propertyName: String): WebPageFragment {
            return WebPageFragment().apply {
                arguments = Bundle().apply { putString(ARG_PROPERTY_NAME, propertyName) }
            }
        }
    }
}
