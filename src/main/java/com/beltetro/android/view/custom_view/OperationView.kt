/*
 * Shows one operation row made of an icon, a name and a divider line, set from styled attributes
 * at construction and through the setters and dividerVisible afterwards. Init inflates the layout,
 * binds it, then applies the attributes, so the binding exists before any setter runs. Only the
 * name text goes through SavedState.
 */
package com.beltetro.android.view.custom_view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.OperationItemBinding
import app.resources2.ResourceStyleables
import com.beltetro.android.R

class OperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.operationStyle,
    defStyleRes: Int = R.style.OperationStyle
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: OperationItemBinding

    /**
     * The initializer sets the field directly without calling the setter, so the divider keeps the
     * layout's visibility until attributes or a caller assign it. Hiding uses INVISIBLE, so the
     * divider still takes up its space.
     */
    var dividerVisible = true
        set(value) {
            field = value
            binding.dividerView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.operation_view, this, true)
        binding = OperationItemBinding.bind(this)

        initAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        attrs ?: return

        with(
            context.obtainStyledAttributes(
                attrs,
                ResourceStyleables.operationViewAttrs,
                defStyleAttr,
                defStyleRes
            )
        ) {
            // When the attribute is missing, the icon falls back to the logo drawable.
            setIconBackgroundResource(
                getResourceId(
                    0,
                    R.drawable.ic_beltetro_logo
                )
            )
            // A missing attribute reads as true, so the divider stays visible.
            dividerVisible = getBoolean(1, true)
            setOperationName(getString(2))

            recycle()
        }
    }

    fun setIconBackgroundResource(backgroundId: Int) {
        binding.iconImageView.setBackgroundResource(backgroundId)
    }

    fun setOperationName(operationName: String?) {
        binding.operationNameTextView.text = operationName ?: ""
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState).apply {
            operationName = binding.operationNameTextView.text.toString()
        }
    }

    /**
     * Any input that is not a SavedState fails the cast.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SavedState).also {
            super.onRestoreInstanceState(it.superState)
            // Assigns the saved name directly instead of through setOperationName, so a null
            // reaches the view unchanged.
            binding.operationNameTextView.text = it.operationName
        }
    }

    class SavedState : BaseSavedState {
        var operationName: String? = null

        /**
         * Reads the single string that writeToParcel writes after the superclass data.
         */
        constructor(parcel: Parcel) : super(parcel) {
            operationName = parcel.readString()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(operationName)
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
