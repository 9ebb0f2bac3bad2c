/*
 * Inflates a question layout into this ConstraintLayout, binds its child views, and fills the
 * question text from a styled attribute. The text is carried across state save and restore by the
 * nested SavedState parcelable: onSaveInstanceState copies it in, the Parcel constructor and
 * writeToParcel move it through the parcel, and onRestoreInstanceState writes it back to the view.
 */
package app.qualaria.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.QuestionItemBinding
import app.resources2.ResourceStyleables
import com.beltetro.android.R

class QualariaFaqItemView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.qualariaFaqItemStyle,
        defStyleRes: Int = R.style.QualariaFaqItem
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: QuestionItemBinding

    init {
        // Attaching to this view first is required, because bind looks up the child views inside
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.qualaria_faq_item_view, this, true)
        binding = QuestionItemBinding.bind(this)
        applyAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // A view built in code without attributes keeps an empty question until setQuestion is
        // called.
        if (attrs == null) return

        // Theme attribute first, then the fallback style, supplies the value when the XML does not
        // set it.
        context.obtainStyledAttributes(attrs, ResourceStyleables.qualariaFaqItemAttrs, defStyleAttr, defStyleRes).apply {
            // An unset attribute gives null, which leaves the text empty.
            setQuestion(getString(0))

            recycle()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState, null included, throws here.
        state as SavedState
        super.onRestoreInstanceState(state)

        binding.questionTextView.text = state.question
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The super state must be non-null, or !! throws.
        return SavedState(super.onSaveInstanceState()!!).also {
            it.question = binding.questionTextView.text.toString()
        }
    }

    fun setQuestion(question: String?) {
        binding.questionTextView.text = question
    }

    class SavedState : BaseSavedState {
        constructor(superState: Parcelable) : super(superState)
        constructor(p: Parcel) : super(p) {
            // Fields are read in the same order writeToParcel writes them: the super state first,
            // then the question.
            this.question = p.readString()
        }

        var question: String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(this.question)
        }

        companion object {
            /**
             * Exposes CREATOR as a static field, which the Parcelable mechanism looks up when it
             * recreates the state.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
