/*
 * Inflates a yes/no question layout into this ConstraintLayout, binds it, and sets the question
 * text from a styled attribute. Callers attach click handling to the yes and no radio buttons
 * through the two listener setters; the view itself keeps no answer. Only the question text is
 * saved and restored, through the nested SavedState parcelable, so which button is checked is not
 * stored by this class.
 */
package app.qualaria.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.YesNoQuestionBinding
import app.resources2.ResourceStyleables
import com.beltetro.android.R

class QualariaQuestionView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.qualariaQuestionStyle,
        defStyleRes: Int = R.style.QualariaQuestion
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: YesNoQuestionBinding

    init {
        // Attaching to this view before bind is needed, because bind finds the radio buttons and
        // text view among this layout's children.
        LayoutInflater.from(context).inflate(R.layout.qualaria_question_view, this, true)
        binding = YesNoQuestionBinding.bind(this)
        applyAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Without attributes the question stays empty until setQuestionText is called.
        if (attrs == null) return

        context.obtainStyledAttributes(attrs, ResourceStyleables.qualariaQuestionAttrs, defStyleAttr, defStyleRes).apply {
            // Index 0 is the first entry of the styleable array; an unset attribute yields null
            // and an empty text.
            setQuestionText(getString(0))

            // The TypedArray is recycled once read and must not be used after this.
            recycle()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast makes state usable as SavedState below; null or any other Parcelable throws.
        state as SavedState
        super.onRestoreInstanceState(state)

        binding.questionTextView.text = state.questionText
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The super state must be non-null for the !! to pass.
        return SavedState(super.onSaveInstanceState()!!).also {
            it.questionText = binding.questionTextView.text.toString()
        }
    }

    fun setNoClickListener(onClickListener: OnClickListener) {
        // Each call replaces any listener set before on the no button.
        binding.noRadioButton.setOnClickListener(onClickListener)
    }

    fun setQuestionText(questionText: String?) {
        binding.questionTextView.text = questionText
    }

    fun setYesClickListener(onClickListener: OnClickListener) {
        binding.yesRadioButton.setOnClickListener(onClickListener)
    }

    class SavedState : BaseSavedState {
        constructor(superState: Parcelable) : super(superState)
        constructor(p: Parcel) : super(p) {
            // Read order matches writeToParcel: the parent state, then the question text.
            this.questionText = p.readString()
        }

        var questionText: String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(this.questionText)
        }

        companion object {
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
