/*
 * Builds the navigation drawer list by picking a row kind from each position alone, inflating one
 * of four layouts and binding drawerItems into it. Positions 0 and 3 become expandable headers
 * whose hidden rows are built in code. Position 7 becomes a footer with the version text and an
 * agreement link, and every other position is a plain menu row. Rows report taps by posting
 * ViewState, NavigationEvent or UploadTypeHolder objects on the default EventBus rather than
 * calling back into the adapter, so subscribers to those events decide what happens next.
 */
package drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.event.NavigationEvent
import app.event.UploadTypeHolder
import app.event.ViewState

import com.beltetro.android.R
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity
import net.cachapa.expandablelayout.ExpandableLayout
import org.greenrobot.eventbus.EventBus
/**
 * The row kind depends on the index, not on the DrawerItem at that index, so the list must match
 * it: the items at 0 and 3 must be MenuOption, and the footer appears only if the list has at
 * least eight items.
 */
class DrawerAdapter(private val drawerItems: List<DrawerItem>) : RecyclerView.Adapter<ViewHolder>() {
    private var selectedItem: MenuOption? = null
    /**
     * onCreateViewHolder fills this in before the footer reads it; reading it before any holder
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var versionName: String

    /**
     * Only stores the option and calls no notify method, so this call does not redraw visible
     * rows.
     */
    fun setSelectedItem(drawerItem: MenuOption) {
        selectedItem = drawerItem
    }

    override fun getItemCount(): Int {
        return drawerItems.size
    }

    /**
     * Example: with eight items, index 0 gives 4, index 3 gives 2, index 7 gives 3, and indexes 1,
     * 2, 4, 5 and 6 give 1. Types 2 and 4 share one holder class and differ only through the
     * ItemType chosen in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            4 // Хедер с разворачивающимися спэнами
        } else if (position == 7) {
            3 // Футер с версией приложения
        } else if (position == 3) {
            // Выводим спэны в главном хэедере
            2
        } else {
            1 // Обычный итэм
        }
    }

    /**
     * Type 3 has no branch because the footer's text and listener are set once, at creation. A
     * type-1 row whose item is not tagged MENU is left showing whatever its recycled view held
     * before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = drawerItems[position]
        when (holder.itemViewType) {
            1 -> {
                when (item.type) {
                    // The cast throws ClassCastException if an item tagged MENU is not a
                    // MenuOption.
                    DrawerItem.MenuItemType.MENU -> (holder as MenuViewHolder).bind(item as MenuOption)
                    else -> {}
                }
            }

            // Positions 0 and 3 must hold a MenuOption, or this cast throws ClassCastException.
            2, 4 -> {
                (holder as ExpandableViewHolder).bind(item as MenuOption)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        // Rebuilt on every holder creation from a string resource plus a fixed suffix; the footer
        // copies it into its text view once.
        versionName = ctx.getString(R.string.version) + " Carbank 1.18"
        return when (viewType) {
            2, 4 -> {
                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.item_drawer_menu_expand, parent, false)
                // View type 4 (position 0) gets the document upload rows, and type 2 (position 3)
                // gets the bank contact rows.
                val type =
                    if (viewType == 4) ItemType.LOAD_DOCUMENTS else ItemType.BANK_CALL
                ExpandableViewHolder(view, type)
            }
            3 -> {
                val footerView = LayoutInflater.from(ctx)
                    .inflate(R.layout.drawer_footer, parent, false)
                val versionNumber =
                    footerView.findViewById<TextView>(R.id.versionText)
                versionNumber.text = versionName

                // The listener passes the parent ViewGroup so that the intent is built and started
                // with the RecyclerView's context.
                footerView.findViewById<TextView>(R.id.agreementText)
                    .setOnClickListener { v -> openAgreement(parent, v) }

                FooterViewHolder(footerView)
            }
            else -> {
                val menuView = LayoutInflater.from(ctx)
                    .inflate(R.layout.item_drawer_menu, parent, false)
                MenuViewHolder(menuView)
            }
        }
    }

    private fun openAgreement(parent: ViewGroup, v: View) {
        val intent = Intent(
            parent.context,
            PdfViewerActivity::class.java
        )
        // The link is the configured site URL with a fixed PDF path appended, handed to
        // PdfViewerActivity under the "url" extra.
        intent.putExtra("url", app.util.ApiConfig.INSTANCE.siteUrl + "upload/Polzovatelskoe-soglashenie.pdf")
        parent.context.startActivity(intent)
    }

    /**
     * Has no binding logic, since everything in the footer is set in onCreateViewHolder.
     */
    private class FooterViewHolder(rootView: View) : ViewHolder(
        rootView
    )

    /**
     * The click listener is attached once in init, so onClick always reads the drawerItem from the
     * most recent bind.
     */
    class MenuViewHolder(view: View) : ViewHolder(
        view
    ), View.OnClickListener {
        private val icon: ImageView
        private val title: TextView
        private val background: RelativeLayout
        /**
         * Posts to the main looper, so the delayed re-enable runs on the same UI thread that
         * handles clicks.
         */
        private val handler: Handler
        private lateinit var drawerItem: MenuOption
        /**
         * Gate shared by tryClick and the delayed reset it schedules.
         */
        private var clickable: Boolean

        init {
            icon = itemView.findViewById(R.id.menuIcon)
            title = itemView.findViewById(R.id.menuTitle)
            background = itemView.findViewById(R.id.menuBackground)
            handler = Handler(Looper.getMainLooper())
            clickable = true
            view.setOnClickListener(this)
        }

        // Ignores repeated clicks for one second after an accepted click
        private fun tryClick(): Boolean {
            // Example: clicks at 0 ms and 400 ms return true, then false; the reset posted at 0 ms
            // runs at about 1000 ms, so a click at 1200 ms is accepted again.
            val result = clickable
            if (clickable) {
                clickable = false
                handler.postDelayed({ clickable = true }, 1000)
            }
            return result
        }

        fun bind(drawerItem: MenuOption) {
            this.drawerItem = drawerItem
            // iconId!! throws NullPointerException for an option without an icon; the text and
            // background colours are set to the same two resources on every bind.
            icon.setImageResource(drawerItem.iconId!!)
            title.text = drawerItem.text
            title.setTextColor(
                ContextCompat.getColor(title.context, R.color.color5))
            background.setBackgroundColor(
                ContextCompat.getColor(title.context, R.color.color9))
        }

        /**
         * A tap within a second of the last accepted tap posts nothing. The event carries
         * visible=false, the tapped view and adapterPosition, which is NO_POSITION (-1) while the
         * row is being removed.
         */
        override fun onClick(v: View) {
            if (tryClick()) {
                val stateEvent = ViewState()
                stateEvent.setItem(drawerItem)
                stateEvent.setVisible(false)
                stateEvent.setPosition(adapterPosition)
                stateEvent.setView(v)
                EventBus.getDefault().post(stateEvent)
            }
        }

        companion object
    }

    /**
     * The span rows depend on type, which is fixed at creation, while drawerItem changes on each
     * bind.
     */
    class ExpandableViewHolder(view: View, private val type: ItemType) :
        ViewHolder(view) {
        private val header: RelativeLayout = itemView.findViewById(R.id.expandHeader)
        private val icon: ImageView = itemView.findViewById(R.id.expandArrow)
        private val expandIcon: ImageView = itemView.findViewById(R.id.expandIcon)
        private val spanContainer: LinearLayout = itemView.findViewById(R.id.spanContainer)
        private val title: TextView = itemView.findViewById(R.id.expandTitle)
        private val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.expandableLayout)
        lateinit var drawerItem: MenuOption
        /**
         * Called from bind, so each rebind replaces the header's listener; the lambda passes this
         * holder to onToggle as its holder.
         */
        private fun setupToggle(header: View) {
            header.setOnClickListener { v -> onToggle(this, v) }
        }

        private fun onToggle(holder: ExpandableViewHolder, v: View) {
            var myAnim: Animation?
            var tempAnim: AnimationSet
            // The branch follows the state before the tap, because isExpanded is read before
            // expand or collapse changes it.
            if (holder.expandableLayout.isExpanded) {
                holder.expandableLayout.collapse()
                tempAnim = AnimationSet(true)
                tempAnim.interpolator = DecelerateInterpolator()
                tempAnim.fillAfter = true
                tempAnim.isFillEnabled = true
                // Collapsing turns the arrow from 180 to 360 degrees, and expanding turns it from
                // 360 to 180, both about the arrow's centre (0.5 of its own width and height).
                myAnim = RotateAnimation(
                    180f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            } else {
                holder.expandableLayout.expand()
                tempAnim = AnimationSet(true)
                tempAnim.interpolator = DecelerateInterpolator()
                tempAnim.fillAfter = true
                tempAnim.isFillEnabled = true
                myAnim = RotateAnimation(
                    360f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            }
            // Both paths take 300 ms; fillAfter on the rotation and on the set keeps the arrow at
            // its end angle instead of snapping back.
            myAnim.duration = 300
            myAnim.fillAfter = true
            tempAnim.addAnimation(myAnim)
            holder.icon.startAnimation(tempAnim)
            // Posted after both expand and collapse with visible=true and layoutPosition, so these
            // fields alone do not tell subscribers which one happened.
            val viewState = ViewState()
            viewState.setItem(holder.drawerItem)
            viewState.setVisible(true)
            viewState.setPosition(holder.layoutPosition)
            EventBus.getDefault().post(viewState)
        }

        /**
         * Posts a fixed position value instead of this row's position, together with the option
         * captured when bind built the span.
         */
        private fun onCallBankClick(drawerItem: MenuOption, v: View) {
            val viewState = ViewState()
            viewState.setItem(drawerItem)
            viewState.setVisible(true)
            viewState.setPosition(71)
            EventBus.getDefault().post(viewState)
        }

        /**
         * Posts a NavigationEvent with a fixed code; the tapped view is not read.
         */
        private fun onWriteClick(v: View) {
            val applicationDraft =
                NavigationEvent(26)
            EventBus.getDefault().post(applicationDraft)
        }

        /**
         * Same pattern as onWriteClick, with a different fixed code.
         */
        private fun onSocialClick(v: View) {
            val applicationDraft =
                NavigationEvent(30)
            EventBus.getDefault().post(applicationDraft)
        }

        /**
         * Posts only the upload kind; the subscribers of UploadTypeHolder choose the flow.
         */
        private fun onKascoUploadClick(v: View) {
            val uploadTypeHolder =
                UploadTypeHolder(UploadTypeHolder.UploadType.KASCO_UPLOAD)
            EventBus.getDefault().post(uploadTypeHolder)
        }

        /**
         * Same as onKascoUploadClick, but with the PLEDGE_AGREEMENT_UPLOAD kind.
         */
        private fun onPledgeUploadClick(v: View) {
            val uploadTypeHolder =
                UploadTypeHolder(UploadTypeHolder.UploadType.PLEDGE_AGREEMENT_UPLOAD)
            EventBus.getDefault().post(uploadTypeHolder)
        }

        fun bind(drawerItem: MenuOption) {
            this.drawerItem = drawerItem
            // iconId!! throws NullPointerException for an option without an icon.
            expandIcon.setImageResource(drawerItem.iconId!!)
            title.text = drawerItem.text
            // Clearing first matters because holders are recycled; without it, each rebind would
            // append another set of span rows.
            spanContainer.removeAllViews()
            // Both types run three passes. For LOAD_DOCUMENTS the third pass matches no branch, so
            // its inflated view is dropped and only two rows are added.
            for (i in 1..3) {
                // Inflated with attachToRoot false so layout params come from spanContainer, and
                // the view is added explicitly only when a branch matches.
                val spanItemView =
                    (title.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.item_drawer_menu_span,
                            spanContainer, false)
                when (type) {
                    ItemType.BANK_CALL -> when (i) {
                        1 -> {
                            (spanItemView.findViewById<View>(R.id.spanTitle) as TextView).setText(
                                    R.string.menu_span_cal_bank)
                            val iconNormal =
                                spanItemView.findViewById<ImageView>(R.id.spanIcon)
                            iconNormal.setImageResource(R.drawable.ic_menu_call_icon_normal)
                            // Captures the bind parameter, so the click posts the option that was
                            // bound when this span was built.
                            spanItemView.setOnClickListener { v ->
                                onCallBankClick(drawerItem, v)
                            }
                            spanContainer.addView(spanItemView)
                        }
                        2 -> {
                            (spanItemView.findViewById<View>(R.id.spanTitle) as TextView).setText(
                                    R.string.menu_span_write)
                            val iconNormal =
                                spanItemView.findViewById<ImageView>(R.id.spanIcon)
                            iconNormal.setImageResource(R.drawable.ic_menu_write_icon_normal)
                            spanItemView.setOnClickListener { v -> onWriteClick(v) }
                            spanContainer.addView(spanItemView)
                        }
                        3 -> {
                            (spanItemView.findViewById<View>(R.id.spanTitle) as TextView).setText(
                                    R.string.menu_span_write_ic_social)
                            val iconNormal =
                                spanItemView.findViewById<ImageView>(R.id.spanIcon)
                            iconNormal.setImageResource(R.drawable.ic_menu_social_icon_normal)
                            spanItemView.setOnClickListener { v -> onSocialClick(v) }
                            spanContainer.addView(spanItemView)
                        }
                    }
                    ItemType.LOAD_DOCUMENTS -> when (i) {
                        1 -> {
                            (spanItemView.findViewById<View>(R.id.spanTitle) as TextView).setText(
                                    R.string.menu_load_kasko)
                            val iconNormal =
                                spanItemView.findViewById<ImageView>(R.id.spanIcon)
                            iconNormal.setImageResource(R.drawable.ic_menu_casco_icon)
                            spanItemView.setOnClickListener { v ->
                                onKascoUploadClick(v)
                            }
                            spanContainer.addView(spanItemView)
                        }
                        2 -> {
                            (spanItemView.findViewById<View>(R.id.spanTitle) as TextView).setText(
                                    R.string.menu_load_deposit_documents)
                            val iconNormal =
                                spanItemView.findViewById<ImageView>(R.id.spanIcon)
                            iconNormal.setImageResource(R.drawable.ic_menu_dkp_icon)
                            spanItemView.setOnClickListener { v ->
                                onPledgeUploadClick(v)
                            }
                            spanContainer.addView(spanItemView)
                        }
                    }
                }
            }
            setupToggle(header)
        }
    }

    /**
     * Chosen per holder in onCreateViewHolder from the view type; it decides which span rows bind
     * builds.
     */
    enum class ItemType {
        LOAD_DOCUMENTS, BANK_CALL
    }
}
