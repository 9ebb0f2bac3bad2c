/*
 * Renders a list of references as one section of a sectioned RecyclerView: a title header, then
 * one row per reference showing its export name. Tapping a row debounces the click and posts a
 * ReferenceHolder with that row's reference on the default EventBus, so selection is handled by
 * its subscribers.
 */
package app.orderreference

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.ReferenceHolder

import app.util.ClickDebouncer
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Reference
import org.greenrobot.eventbus.EventBus
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * Item count and every bound row come from referenceList, so its order is the display order.
 */
class OrderReferenceSection(
    adapterConfig: SectionParameters?,
    private val title: String,
    private val hideTitle: Boolean,
    private val referenceList: List<Reference>,
    private val context: Context) : StatelessSection(adapterConfig) {

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        val headerHolder = holder as HeaderViewHolder

        headerHolder.titleTextView.text = title

        // Hiding only collapses the view; the title text is still set just before.
        if (hideTitle) {
            headerHolder.titleTextView.visibility = View.GONE
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val itemViewHolder = holder as ItemViewHolder

        val reference = referenceList[position]
        // Size and position let the row tell whether it is last, e.g. with 3 references only
        // position 2 shows its divider.
        itemViewHolder.bind(reference, context, referenceList.size, position)
    }

    override fun getContentItemsTotal(): Int {
        return referenceList.size
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)

    }

    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Replaced on every bind, so a recycled row's click posts the reference it currently
         * shows.
         */
        private var reference: Reference? = null
        private val nameTextView: TextView = itemView.findViewById(R.id.referenceName)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(reference: Reference, context: Context, count: Int, position: Int) {
            this.reference = reference
            nameTextView.text = reference.exportName

            if (count - 1 == position) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        }

        override fun onClick(view: View?) {
            ClickDebouncer.INSTANCE.debounceClick(view!!)

            EventBus.getDefault().post(ReferenceHolder(reference!!))
        }

        init {
            // Set once when the holder is created, not on every bind.
            itemView.setOnClickListener(this)
        }
    }
}
