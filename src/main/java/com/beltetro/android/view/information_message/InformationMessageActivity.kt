/*
 * Shows a list of information messages, passed in through the launching intent, one at a time and
 * closes the screen once none are left. onCreate reads the list under the companion's key, wraps
 * it in an iterator, attaches the presenter and binds the first message. Tapping acknowledge hands
 * that message's id to the presenter's loadInformation. showInformation advances to the next
 * message or finishes. Back presses are swallowed, so within this class the only way out is the
 * finish call in showInformation.
 */
package com.beltetro.android.view.information_message

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.requests.InformationMessageDTO
import readinfo.InformationPresenter
import readinfo.InformationView

class InformationMessageActivity : BaseActivity(), InformationView {

    //Properties
    lateinit var messages: Iterator<InformationMessageDTO>
    lateinit var presenter: InformationPresenter<InformationView>

    //Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_message)

        //Messages assigment
        messages = (intent.getSerializableExtra(extraKey)
                as ArrayList<InformationMessageDTO>).iterator()

        initPresenter()
        // With an empty list this finishes at once, before anything is bound.
        showInformation()
    }

    override fun onBackPressed() {
        //Do nothing
    }

    //Init
    private fun initPresenter() {
        presenter = InformationPresenter()
        presenter.setView(this)
    }

    //Bind information message
    private fun bindCurrentMessage() {
        // Only reached after showInformation has checked hasNext, so next cannot run past the end
        // here.
        val message = messages.next()
        this.findViewById<TextView>(R.id.tvHead).text = message.head
        this.findViewById<TextView>(R.id.tvText).text = Html.fromHtml(message.text, Html.FROM_HTML_MODE_COMPACT)
        this.findViewById<TextView>(R.id.tvText).movementMethod = LinkMovementMethod.getInstance()

        //Scroll to top
        this.findViewById<TextView>(R.id.tvText).scrollTo(0, 0)

        //Set click listener, acknowledges the message
        this.findViewById<TextView>(R.id.btnAcknowledge).setOnClickListener {
            // The listener captures this message's id, so every tap sends the same id until the
            // next bind replaces the listener.
            presenter.loadInformation(this, message.id)
        }
    }

    //Show information
    override fun showInformation() {
        if (messages.hasNext()) {
            bindCurrentMessage()
        } else {
            finish()
        }
    }

    companion object {
        private val extraKey = "EXTRA_INFORMATION_MESSAGES"
        /**
         * Launchers use this to store the list under the same key that onCreate reads.
         */
        fun getExtraKey(): String {
            return extraKey
        }
    }

    override fun showLoading() {
        this.findViewById<View>(R.id.vwLoader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        this.findViewById<View>(R.id.vwLoader).visibility = View.GONE
    }
}
