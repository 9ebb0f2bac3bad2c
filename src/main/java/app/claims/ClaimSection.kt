/*
 * Supplies one section of a sectioned RecyclerView adapter, whose StatelessSection base sizes it
 * from getContentItemsTotal and asks for holders through the get and bind overrides. Header
 * holders show title; item holders are filled from items by position. Each holder finds its views
 * once, when it is created, and later binds only set text and a click listener.
 */
package app.claims

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.ClaimHolder
import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Claim
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection
import org.greenrobot.eventbus.EventBus

/**
 * One month of the client's appeals (MyClaimsActivity): a header with the month name and one row
 * per claim (number, date, state). A tap on a row posts a ClaimHolder, which MyClaimsActivity turns
 * into ClaimActivity.
 */
class ClaimSection(
    config: SectionParameters,
    val title: String,
    val items: List<Claim>,
    val context: Context
) : StatelessSection(config) {

    /**
     * Item positions passed to onBindItemViewHolder run from 0 to one less than this count, so
     * each claim gets one row.
     */
    override fun getContentItemsTotal(): Int = items.size

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).titleTextView.text = title
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemViewHolder(view)

    /**
     * The cast holds because the base class builds item rows through getItemViewHolder, and
     * position indexes items directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position], context)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val numberView: TextView = itemView.findViewById(R.id.claim_number_text_view)
        private val dateView: TextView = itemView.findViewById(R.id.claim_date_text_view)
        private val stateView: TextView = itemView.findViewById(R.id.claim_state_text_view)

        /**
         * A recycled holder gets a new listener on each bind, so a tap always posts the claim
         * bound last, never an earlier one.
         */
        fun bind(claim: Claim, context: Context) {
            // With a claim_number string of "Claim No." and number 57, the text becomes "Claim No.
            // 57".
            numberView.text = context.getString(R.string.claim_number) + " " + claim.number
            dateView.text = AppUtils.formatDateRu(claim.date)
            stateView.text = claim.state
            itemView.setOnClickListener { EventBus.getDefault().post(ClaimHolder(claim)) }
        }
    }
}
