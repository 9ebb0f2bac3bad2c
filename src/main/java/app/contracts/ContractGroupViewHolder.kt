/*
 * Binds one ContractGroup to a RecyclerView row: a title strip with a turning arrow, and an
 * expandable area that holds one inflated card per contract. bind sets the header text and the
 * starting expanded state from the group type, rebuilds the cards and wires their clicks. A card
 * tap goes through onCardClick, which disables the card and, after a delay, lets postContractEvent
 * re-enable it and post a NavigationEvent on the default EventBus. A title tap runs
 * toggleExpansion, which flips the expandable layout and turns the arrow. The arrow's pose is held
 * only by the fill-after of the last animation started on it.
 */
package app.contracts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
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
import app.event.NavigationEvent
import app.event.PositionHolder
import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Contract
import com.beltetro.android.api.pojo.response.ContractGroup
import net.cachapa.expandablelayout.ExpandableLayout
import org.greenrobot.eventbus.EventBus
/**
 * View lookups happen once per holder, but bind runs again each time the RecyclerView reuses the
 * holder for another group.
 */
class ContractGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var contractGroup: ContractGroup? = null
    private val titleLayout: RelativeLayout = view.findViewById(R.id.title_relative_layout)
    private val expandableLayout: ExpandableLayout = view.findViewById(R.id.expandable_layout)
    private val cardLayout: LinearLayout = view.findViewById(R.id.card_linear_layout)
    private val groupNameView: TextView = view.findViewById(R.id.contract_group_name_text_view)
    private val arrowView: ImageView = view.findViewById(R.id.arrow_category_image_view)

    fun bind(contractGroup: ContractGroup, context: Context, position: Int) {
        this.contractGroup = contractGroup
        // Only the two group types checked here set the title, the expansion and the arrow. For
        // any other type, these keep whatever an earlier bind left on this reused holder.
        if (contractGroup.type == "activeCredits") {
            // The contract count goes in as the format argument, so a group with 3 contracts
            // passes "3".
            groupNameView.text = context.getString(R.string.active_contracts,
                    contractGroup.contracts.size.toString())
            expandableLayout.isExpanded = true
            val animation = AnimationSet(true)
            animation.interpolator = DecelerateInterpolator()
            animation.fillAfter = true
            animation.isFillEnabled = true
            // The arrow turns from 360 to 180 degrees about its own centre over 300 ms. fillAfter
            // keeps the final 180° pose on screen, because the view's own rotation is never
            // changed.
            val rotate: Animation = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 300
            rotate.fillAfter = true
            animation.addAnimation(rotate)
            arrowView.startAnimation(animation)
        }
        if (contractGroup.type == "closedCredits") {
            groupNameView.text = context.getString(R.string.not_active_contracts,
                    contractGroup.contracts.size.toString())
            expandableLayout.isExpanded = false
            // Clearing the animation drops any filled 180° pose, so a collapsed group shows the
            // arrow unturned.
            arrowView.clearAnimation()
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Removing the old cards first keeps a reused holder from showing the previous group's
        // cards beside the new ones.
        cardLayout.removeAllViews()
        for (contract in contractGroup.contracts) {
            // Passing false for attachToRoot gives the card cardLayout's layout params without
            // adding it yet. It is added at the end of the loop, after it is filled.
            val itemView = inflater.inflate(R.layout.item_card_credit, cardLayout, false)
            // Each listener captures the itemView and contract of its own loop pass.
            itemView.setOnClickListener { view: View? -> onCardClick(itemView, contract, view) }
            val cardTitle = itemView.findViewById<TextView>(R.id.card_title)
            cardTitle.text = contract.contractName
            val isOverdueView = itemView.findViewById<TextView>(R.id.is_overdue)
            // Zero overdue hides the overdue label. A nonzero overdue on an active contract shows
            // the label and recolours the title. A closed contract with overdue matches neither
            // branch, so the label stays as the layout inflates it.
            if (contract.overdueTotal.equals(0.0)) {
                isOverdueView.visibility = View.GONE
            } else if (contract.isActive) {
                cardTitle.setTextColor(ContextCompat.getColor(context, R.color.color20))
                isOverdueView.visibility = View.VISIBLE
            }
            val amount = itemView.findViewById<TextView>(R.id.amount)
            val amountDescription = itemView.findViewById<TextView>(R.id.amount_description)
            val nextPayDescription = itemView.findViewById<TextView>(R.id.next_pay_description)
            val nextPayDate = itemView.findViewById<TextView>(R.id.next_pay_date)
            val nextPayAmount = itemView.findViewById<TextView>(R.id.next_pay_amount)
            val image = itemView.findViewById<ImageView>(ru.elletra.push.sdk.R.id.image)
            // The 372 branch is the only one that hides the next-pay row. Every other branch
            // relies on the row being made visible here.
            nextPayDescription.visibility = View.VISIBLE
            nextPayDate.visibility = View.VISIBLE
            nextPayAmount.visibility = View.VISIBLE
            // The branch is chosen by the numeric contract type. A type not listed leaves the
            // amount, image and next-pay views as inflated. Inside each branch there are three
            // states: active with overdue shows overdueTotal, active without overdue shows
            // nextPaymentTotalAmount, and closed shows the closing date and creditAmount.
            when (contract.contractType) {
                210 -> {
                    // crd is written first. If the contract is closed, the closed path then
                    // overwrites it with creditAmount.
                    amount.text = AppUtils.formatAmount(contract.crd)
                    if (contract.isActive) {
                        amountDescription.setText(R.string.contract_type_active_credit)
                        if (!contract.overdueTotal.equals(0.0)) {
                            image.setImageResource(R.drawable.ic_pos_overdue)
                            nextPayDescription.setText(R.string.overdue_pay)
                            // Even in the overdue state, the date shown is nextPaymentDate, paired
                            // with the overdue sum.
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.overdueTotal)
                        } else {
                            image.setImageResource(R.drawable.ic_pos)
                            nextPayDescription.setText(R.string.next_pay)
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.nextPaymentTotalAmount)
                        }
                    } else {
                        image.setImageResource(R.drawable.ic_pos_closed)
                        nextPayDescription.setText(R.string.credit_closed)
                        amountDescription.setText(R.string.contract_type_consumer)
                        // With no closingDate, the date text stays as inflated. The closed path
                        // never sets nextPayAmount.
                        if (contract.closingDate != null) {
                            nextPayDate.text = AppUtils.formatDateRu(contract.closingDate)
                        }
                        amount.text = AppUtils.formatAmount(contract.creditAmount)
                    }
                }
                211 -> {
                    amount.text = AppUtils.formatAmount(contract.crd)
                    // Unlike 210, the active label is set before the isActive check, and the
                    // closed path replaces it.
                    amountDescription.setText(R.string.contract_type_active_credit)
                    if (contract.isActive) {
                        if (!contract.overdueTotal.equals(0.0)) {
                            image.setImageResource(R.drawable.ic_car_overdue)
                            nextPayDescription.setText(R.string.overdue_pay)
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.overdueTotal)
                        } else {
                            image.setImageResource(R.drawable.ic_car)
                            nextPayDescription.setText(R.string.next_pay)
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.nextPaymentTotalAmount)
                        }
                    } else {
                        image.setImageResource(R.drawable.ic_car_closed)
                        nextPayDescription.setText(R.string.credit_closed)
                        amountDescription.setText(R.string.contract_type_consumer)
                        if (contract.closingDate != null) {
                            nextPayDate.text = AppUtils.formatDateRu(contract.closingDate)
                        }
                        amount.text = AppUtils.formatAmount(contract.creditAmount)
                    }
                }
                212 -> {
                    // For 212, the amount and its label are set inside each state, not before the
                    // check.
                    if (contract.isActive) {
                        amount.text = AppUtils.formatAmount(contract.crd)
                        amountDescription.setText(R.string.contract_type_active_credit)
                        if (!contract.overdueTotal.equals(0.0)) {
                            image.setImageResource(R.drawable.ic_cash_overdue)
                            nextPayDescription.setText(R.string.overdue_pay)
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.overdueTotal)
                        } else {
                            image.setImageResource(R.drawable.ic_cash)
                            nextPayDescription.setText(R.string.next_pay)
                            nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                            nextPayAmount.text = AppUtils.formatRubles(contract.nextPaymentTotalAmount)
                        }
                    } else {
                        image.setImageResource(R.drawable.ic_cash_closed)
                        amountDescription.setText(R.string.contract_type_consumer)
                        if (contract.closingDate != null) {
                            nextPayDate.text = AppUtils.formatDateRu(contract.closingDate)
                        }
                        amount.text = AppUtils.formatAmount(contract.creditAmount)
                        // A missing sale date means the credit was closed, otherwise it was ceded
                        nextPayDescription.setText(if ((contract.saleDate ?: "").isEmpty()) R.string.credit_closed else R.string.credit_ceded)
                    }
                }
                372 -> {
                    // An active 372 shows availableLimitOTB under credit_balance. The closed path
                    // replaces both with creditAmount and credit_limit.
                    amount.text = AppUtils.formatAmount(contract.availableLimitOTB)
                    amountDescription.setText(R.string.credit_balance)
                    if (contract.isActive) {
                        if (!contract.overdueTotal.equals(0.0)) {
                            image.setImageResource(R.drawable.ic_card_overdue)
                            // Without a next payment date, the whole next-pay row is made
                            // INVISIBLE rather than GONE, so it still keeps its space in the
                            // card's layout.
                            if (contract.nextPaymentDate != null) {
                                nextPayDescription.setText(R.string.overdue_pay)
                                nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                                nextPayAmount.text = AppUtils.formatRubles(contract.overdueTotal)
                            } else {
                                nextPayDescription.visibility = View.INVISIBLE
                                nextPayDate.visibility = View.INVISIBLE
                                nextPayAmount.visibility = View.INVISIBLE
                            }
                        } else {
                            image.setImageResource(R.drawable.ic_card)
                            if (contract.nextPaymentDate != null) {
                                nextPayDescription.setText(R.string.min_next_pay)
                                nextPayDate.text = AppUtils.formatDateRu(contract.nextPaymentDate)
                                // A zero minimum payment leaves the amount text as inflated, while
                                // the label and date are still shown.
                                if (contract.nextPaymentTotalAmount != 0.0) {
                                    nextPayAmount.text = AppUtils.formatRubles(contract.nextPaymentTotalAmount)
                                }
                            } else {
                                nextPayDescription.visibility = View.INVISIBLE
                                nextPayDate.visibility = View.INVISIBLE
                                nextPayAmount.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        image.setImageResource(R.drawable.ic_card_closed)
                        nextPayDescription.setText(R.string.credit_card_closed)
                        if (contract.closingDate != null) {
                            nextPayDate.text = AppUtils.formatDateRu(contract.closingDate)
                        }
                        amount.text = AppUtils.formatAmount(contract.creditAmount)
                        amountDescription.setText(R.string.credit_limit)
                    }
                }
            }
            cardLayout.addView(itemView)
        }
        // The listener captures the position passed to this bind, and toggleExpansion compares
        // that value with 2.
        titleLayout.setOnClickListener { view: View -> toggleExpansion(this, position, view) }
    }

    private fun onCardClick(itemView: View, contract: Contract, v: View?) {
        // Disable the card briefly so repeated taps post only one event
        itemView.isEnabled = false
        // The tap reaches the EventBus 500 ms later, on the main thread. Re-enabling the card
        // happens in the same delayed call, not here.
        Handler(Looper.getMainLooper()).postDelayed({ postContractEvent(itemView, contract) }, 500)
    }

    /**
     * The NavigationEvent is built with 20 and carries the contract in its description, address,
     * amount and phone fields: the name, dossier number, crd and legal contract number.
     * Subscribers read the contract back from these field names.
     */
    private fun postContractEvent(itemView: View, contract: Contract) {
        itemView.isEnabled = true
        val applicationDraft = NavigationEvent(20)
        applicationDraft.description = contract.contractName
        applicationDraft.address = contract.dossierNumber
        applicationDraft.amount = contract.crd
        applicationDraft.phone = contract.legalContractNumber
        EventBus.getDefault().post(applicationDraft)
    }

    /**
     * The current isExpanded value decides the direction. Expanded turns the arrow from 180 back
     * to 360 and collapses. Collapsed turns it from 360 to 180 and expands. Each tap builds a new
     * rotation, and fillAfter keeps only its end angle, so the arrow matches the layout only while
     * its last pose agrees with isExpanded.
     */
    private fun toggleExpansion(holder: ContractGroupViewHolder, position: Int, view: View) {
        if (holder.expandableLayout.isExpanded) {
            val animation = AnimationSet(true)
            animation.interpolator = DecelerateInterpolator()
            animation.fillAfter = true
            animation.isFillEnabled = true
            val rotate: Animation = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 300
            rotate.fillAfter = true
            animation.addAnimation(rotate)
            holder.arrowView.startAnimation(animation)
            holder.expandableLayout.collapse()
        } else {
            val animation = AnimationSet(true)
            animation.interpolator = DecelerateInterpolator()
            animation.fillAfter = true
            animation.isFillEnabled = true
            val rotate: Animation = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 300
            rotate.fillAfter = true
            animation.addAnimation(rotate)
            holder.arrowView.startAnimation(animation)
            // The PositionHolder is posted only when opening, only for the row bound at position
            // 2, and before expand() starts.
            if (position == 2) {
                EventBus.getDefault().post(PositionHolder(2))
            }
            holder.expandableLayout.expand()
        }
    }
}
