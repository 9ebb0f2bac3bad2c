/*
 * Shows a title above a body text in a vertical LinearLayout, filled from styled XML attributes
 * when the view is built and by the two setters afterwards. The init block inflates the layout
 * into this view, binds the children, then reads the attributes. SavedState carries both strings
 * across a state save and restore.
 */
package com.beltetro.android.view.custom_view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.TitledTextBinding
import app.resources2.ResourceStyleables
import com.beltetro.android.R

class DoubleVerticalTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.doubleTextViewStyle,
    defStyleRes: Int = R.style.DouobleTextViewStyle
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Bound to this view after inflation, so every setter depends on init having run first.
     */
    private val binding: TitledTextBinding

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.double_vertical_text_view, this, true)

        // Must follow the inflate call with attachToRoot true, because bind looks up the children
        // already added to this view.
        binding = TitledTextBinding.bind(this)
        initAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Without attrs, both texts keep whatever the layout itself defines.
        attrs ?: return

        with(
            context.obtainStyledAttributes(
                attrs,
                ResourceStyleables.doubleVerticalTextViewAttrs,
                defStyleAttr,
                defStyleRes
            )
        ) {
            // An absent attribute gives null, which the setters turn into an empty string.
            setTitleText(getString(0))
            setTextText(getString(1))

            recycle()
        }
    }

    fun setTextText(text: String?) {
        binding.text.text = text ?: ""
    }

    fun setTitleText(title: String?) {
        binding.title.text = title ?: ""
    }

    override fun onSaveInstanceState(): Parcelable {
        // Throws if the superclass returns no state.
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState).apply {
            titleText = binding.title.text.toString()
            text = binding.text.text.toString()
        }
    }

    /**
     * Any state not produced by this class's onSaveInstanceState fails the cast with
     * ClassCastException.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SavedState).also {
            super.onRestoreInstanceState(it.superState)
            setTitleText(it.titleText)
            setTextText(it.text)
        }
    }

    fun applyTextAppearance() {
        // Changes only the body text, leaving the title's style untouched.
        binding.text.setTextAppearance(R.style.TextViewStyle_Body1)
    }

    class SavedState : BaseSavedState {
        var titleText: String? = null
        var text: String? = null

        /**
         * Reads the strings in the same order writeToParcel writes them, title then text; changing
         * one order without the other swaps the two values.
         */
        constructor(parcel: Parcel) : super(parcel) {
            titleText = parcel.readString()
            text = parcel.readString()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(titleText)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
