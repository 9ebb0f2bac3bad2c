package app.qualavel

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Result
import com.beltetro.android.view.credit_request_feature.qualavel.QualavelActivity
import app.event.SelectedResult

/**
 * Row holder for the QUALAVEL list. The Result, context and type label are kept from the last bind
 * call so that onClick can report the chosen row.
 */
class QualavelItemViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

    private val nameView: TextView

    private var result: Result? = null
    private var context: Context? = null
    private var type: String? = null

    constructor(itemView: View) : super(itemView) {
        itemView.setOnClickListener(this)
        nameView = itemView.findViewById(R.id.qualavelItemTextView)
    }

    fun bind(result: Result, context: Context, type: String) {
        this.context = context
        this.result = result
        this.type = type
        nameView.text = result.name + " " + result.type
    }

    /**
     * The context from bind must be a QualavelActivity, or the cast throws. The activity is closed
     * only after the selection has been handed off.
     */
    override fun onClick(view: View) {
        val result = SelectedResult()
        result.result = this.result
        result.label = type
        org.greenrobot.eventbus.EventBus.getDefault().post(result)
        (context as QualavelActivity).finish()
    }

}
