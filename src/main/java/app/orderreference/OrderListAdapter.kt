/*
 * Binds each Order of a fixed list to a row showing its export name, a date and its status. The
 * event a tap posts is chosen when the tap happens, from the order bound to that row.
 */
package app.orderreference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.OpenOrderEvent
import app.event.OrderDateInfo
import app.event.OrderHolder
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Order
import org.greenrobot.eventbus.EventBus

/**
 * Ordered references (OrderedReferenceFragment). A tap posts, on the default EventBus: OrderHolder
 * for an order that failed (its error message is shown), OrderDateInfo for a ready order (its PDF
 * opens), otherwise OpenOrderEvent (the order is still being prepared: the next working day is
 * shown).
 */
class OrderListAdapter(
    private val orders: List<Order>,
    private val context: Context
) : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // The parent is passed for its layout params, and attachToRoot is false because
        // RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ordered_reference, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(orders[position])
    }

    /**
     * The list is taken once in the constructor, and nothing here replaces it.
     */
    override fun getItemCount(): Int = orders.size

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.orderNameTextView)
        private val dateTextView: TextView = itemView.findViewById(R.id.orderDateTextView)
        private val statusTextView: TextView = itemView.findViewById(R.id.orderStatusTextView)

        fun bind(order: Order) {
            nameTextView.text = order.exportType?.exportName
            // actualOnDate is shown when present, otherwise storedUntilDate.
            dateTextView.text = order.actualOnDate ?: order.storedUntilDate
            statusTextView.text = order.status
            // The listener is set again on every bind, so a recycled holder reacts with its
            // current order, not the one it showed before.
            itemView.setOnClickListener {
                val error: Any? = order.error
                val actualOnDate = order.actualOnDate
                when {
                    // An error with a null or empty message does not count. For example, an error
                    // with message "" and actualOnDate "x" posts OrderDateInfo, because the error
                    // check runs first and fails.
                    error != null && !order.error.message.isNullOrEmpty() -> EventBus.getDefault().post(OrderHolder(order))
                    // The local copy of actualOnDate gives a non-null value to pass. When it is
                    // null too, the tap posts an OpenOrderEvent that carries no order data.
                    actualOnDate != null -> EventBus.getDefault().post(OrderDateInfo(order.orderId, actualOnDate))
                    else -> EventBus.getDefault().post(OpenOrderEvent())
                }
            }
        }
    }
}
