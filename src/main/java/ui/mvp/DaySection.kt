package ui.mvp

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.push.SimpleMessageData

import com.beltetro.android.R
import java.text.SimpleDateFormat
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class DaySection(
    config: SectionParameters?,
    var title: String,
    val items: List<SimpleMessageData>,
    private val context: Context) : Section(config) {
    companion object {
        fun create(context: Context, dayString: String, items: List<SimpleMessageData>): DaySection {

            val builder = SectionParameters.builder()
                .itemResourceId(R.layout.item_notification_history)
                .headerResourceId(R.layout.item_notification_history_header)
                .build()

            return DaySection(builder, dayString, items, context)
        }

        private val TIME_FORMAT = SimpleDateFormat("HH:mm")
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as HeaderViewHolder).bindDay(title)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ItemViewHolder).bind(items[position])
    }

    override fun getContentItemsTotal(): Int = items.size

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(context, view)
    }

    class HeaderViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val dayView: TextView = view.findViewById(R.id.dayTextView)

        fun bindDay(day: String){
            dayView.text = day
        }
    }

    class ItemViewHolder(
        private val context: Context,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.notificationTextView)
        private val timeView: TextView = view.findViewById(R.id.notificationTimeView)

        companion object {
            // Fades the text color from the unread style's color to the regular one.
            private fun animateColorFade(holder: ItemViewHolder, textView: TextView) {
                val unreadTextAppearance = holder.context.obtainStyledAttributes(
                    R.style.notification_text_unread,
                    intArrayOf(android.R.attr.textColor)
                )

                val readTextAppearance = holder.context.obtainStyledAttributes(
                    R.style.notification_text,
                    intArrayOf(android.R.attr.textColor)
                )

                val unreadColor = unreadTextAppearance.getColor(
                    0,
                    ContextCompat.getColor(holder.context, R.color.color64)
                )
                val currentColor = readTextAppearance.getColor(
                    0,
                    ContextCompat.getColor(holder.context, R.color.color713)
                )

                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    unreadColor,
                    currentColor
                ).apply {
                    duration = 1500
                    addUpdateListener { textView.setTextColor(it.animatedValue as Int) }
                }.start()

                unreadTextAppearance.recycle()
                readTextAppearance.recycle()
            }
        }

        private fun createUnreadRunnable(textView: TextView) = Runnable {
                animateColorFade(this@ItemViewHolder, textView)
        }

        fun bind(messageData: SimpleMessageData){
            titleView.text = messageData.text
            timeView.text = TIME_FORMAT.format(messageData.date)

            if (messageData.isUnread) {
                titleView.setTextAppearance(R.style.notification_text_unread)

                titleView.postDelayed(createUnreadRunnable(titleView), 1000)

                messageData.isUnread = false
            }
        }
    }

    data class DaySectionTitleWithTag(
        val title: String,
        val tag: String
    )
}
