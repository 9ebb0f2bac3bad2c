/*
 * Supplies one month group for a sectioned RecyclerView: a header holding the section title, and
 * one row per ApplicationObj in items. The library calls getHeaderViewHolder and getItemViewHolder
 * to wrap inflated views, then calls the onBind methods to fill them. Item binding hands each
 * application and the shared context to ItemViewHolder.bindApplication, which hides every row view
 * and then reveals and fills the subset that suits the application's status. The holder is its own
 * click listener, and a tap on a PRELIMINARY_ACCEPTED row opens the detail screen for that
 * application's uuid. Binding reads title, items and context, so the section must be built with
 * the secondary constructor.
 */
package app.myapplications

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView


import app.util.AppUtils

import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.ApplicationObj
import com.beltetro.android.view.my_application_detail.MyApplicationDetailActivity
import com.beltetro.android.view.my_applications.MyApplicationsActivity

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MonthSectionApplications(config: SectionParameters) : StatelessSection(config) {

    /**
     * The primary constructor alone leaves these lateinit fields unset, so the first count or bind
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var items: List<ApplicationObj>

    lateinit var context: Context

    constructor(
        config: SectionParameters,
        title: String,
        items: List<ApplicationObj>,
        context: Context
    ) : this(config) {
        this.title = title
        this.items = items
        this.context = context
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast relies on the library handing back the holder made by getHeaderViewHolder; any
        // other holder type throws ClassCastException here.
        val headerViewHolder = holder as HeaderViewHolder
        headerViewHolder.titleTextView.text = title
    }

    /**
     * position indexes items directly, so it must be in 0 until getContentItemsTotal(). The context is passed on
     * because the row needs it for strings and for onClick.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.bindApplication(items[position], context)
    }

    override fun getContentItemsTotal(): Int {
        // Counts rows only; the header is not part of this number.
        return items.size
    }

    /**
     * The header layout must contain title_text_view, because the non-null property is assigned in
     * the holder's constructor and a missing view throws when the holder is created.
     */
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)
    }

    /**
     * Caches the five row views once per holder and registers itself as the click listener in
     * init. Holders are recycled, so onClick reads whichever application and context were bound to
     * this holder most recently.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val applicationNumberView: TextView = itemView.findViewById(R.id.APPLICATION_NUMBER_TEXT)
        private val dateView: TextView = itemView.findViewById(R.id.DATE_TEXT)
        private val iconView: ImageView = itemView.findViewById(R.id.STATUS_ICON)
        private val statusView: TextView = itemView.findViewById(R.id.STATUS_TEXT)
        private val descriptionView: TextView = itemView.findViewById(R.id.STATUS_DESCRIPTION_TEXT)
        /**
         * Set by bindApplication and read by onClick, so a click depends on a bind having happened
         * first.
         */
        private lateinit var context: Context
        private lateinit var application: ApplicationObj

        init {
            view.setOnClickListener(this)
        }

        fun bindApplication(application: ApplicationObj, context: Context) {
            this.context = context
            this.application = application

            // Hiding all five views and clearing the date resets a recycled row, so each status
            // branch below only turns on what it needs. A status that matches none of the branches
            // leaves the whole row hidden.
            dateView.visibility = View.INVISIBLE
            applicationNumberView.visibility = View.INVISIBLE
            iconView.visibility = View.INVISIBLE
            statusView.visibility = View.INVISIBLE
            descriptionView.visibility = View.INVISIBLE
            dateView.text = ""

            // The date line is the fromDate label, a space, then
            // AppUtils.isoToDotsDate(dateOffer). The date text is cleared above, so it stays
            // empty when dateOffer is null.
            if (application.status.equals("IN_PROGRESS")) {
                // IN_PROGRESS keeps the number and description lines hidden and shows only status,
                // date and the time icon.
                statusView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                if (application.dateOffer != null) dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
                else dateView.text = ""
                statusView.setText(R.string.status_IN_PROGRESS)
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_time)
            } else if (application.status.equals("PRELIMINARY_DECISION")) {
                // This branch and every later branch except EXCEPTION show the application number
                // line.
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                statusView.text = context.getString(R.string.status_PRELIMINARY_DECISION)
                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_time)
                applicationNumberView.text =
                    context.getString(R.string.applicationNumber) + " " + application.numauto
                // Returning here only skips the date assignment, since no code follows the if
                // chain, and the date view stays visible but empty from the reset above. Example:
                // PRELIMINARY_DECISION with no dateOffer shows status, icon, number and a blank
                // date line.
                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("PRELIMINARY_ACCEPTED")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                // PRELIMINARY_ACCEPTED is the only status that reveals the description line, and
                // the only one onClick reacts to.
                descriptionView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_phone)
                statusView.text = context.getString(R.string.status_PRELIMINARY_ACCEPTED)

                applicationNumberView.text =
                    context.getString(R.string.applicationNumber) + " " + application.numauto
                // This branch uses a plain if instead of an early return, so the description below
                // is still set when dateOffer is null.
                if (application.dateOffer != null) dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
                descriptionView.setText(R.string.status_description_wait_call)
            } else if (application.status.equals("BANK_INFO")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                statusView.text = context.getString(R.string.status_BANK_INFO)
                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_check)
                applicationNumberView.text =
                    context.getString(R.string.applicationNumber) + " " + application.numauto
                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("CONFIRMED")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_check)
                statusView.text = context.getString(R.string.status_CONFIRMED)
                // CONFIRMED, REJECTED and CANCELLED label this line with applicationContractNumber
                // and show legalContractNumber. The other numbered statuses use the
                // applicationNumber label with numauto.
                applicationNumberView.text =
                    context.getString(R.string.applicationContractNumber) + " " + application.legalContractNumber

                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("PRELIMINARY_REJECTED")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_close)
                statusView.text = context.getString(R.string.status_PRELIMINARY_REJECTED)
                applicationNumberView.text =
                    context.getString(R.string.applicationNumber) + " " + application.numauto

                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("REJECTED")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                // REJECTED and CANCELLED bind the same way apart from the status string.
                // PRELIMINARY_REJECTED uses the same close icon but shows numauto.
                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_close)
                statusView.text = context.getString(R.string.status_REJECTED)
                applicationNumberView.text =
                    context.getString(R.string.applicationContractNumber) + " " + application.legalContractNumber

                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("CANCELLED")) {
                statusView.visibility = View.VISIBLE
                applicationNumberView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_close)
                statusView.text = context.getString(R.string.status_CANCELLED)
                applicationNumberView.text =
                    context.getString(R.string.applicationContractNumber) + " " + application.legalContractNumber

                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            } else if (application.status.equals("EXCEPTION")) {
                // EXCEPTION shows no number line and uses the error icon; like the other branches,
                // it leaves the date empty when dateOffer is null.
                statusView.visibility = View.VISIBLE
                dateView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE

                iconView.setImageResource(R.drawable.ic_icons_inline_16_px_grey_error)
                statusView.text = context.getString(R.string.status_EXCEPTION)

                if (application.dateOffer == null) return
                dateView.text =
                    context.getString(R.string.fromDate) + " " + AppUtils.isoToDotsDate(application.dateOffer)
            }
        }

        override fun onClick(view: View?) {
            // Taps on rows of any other status are ignored.
            if (application.status.equals("PRELIMINARY_ACCEPTED")) {
                val intent =
                    Intent(context, MyApplicationDetailActivity::class.java)
                intent.putExtra("uuid", application.uuid)
                // Starts the detail screen with no options bundle. The cast below requires the
                // bound context to be a MyApplicationsActivity; any other context throws
                // ClassCastException after the start call has already been made. The slide-up pair
                // replaces the default transition.
                ContextCompat.startActivity(context, intent, null)
                (context as MyApplicationsActivity).overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up
                )
            }
        }
    }
}
