/*
 * Shows an account row with a title, name, number, amount and an arrow, filled from styled
 * attributes at construction and by setters later. Init inflates and binds the layout before
 * reading the attributes, because the setters write through the binding. Given null, the title and
 * name fall back to string resources and the number and amount to an empty string. All four texts
 * pass through SavedState as plain strings.
 */
package com.beltetro.android.view.custom_view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AccountItemBinding
import app.resources2.ResourceStyleables
import com.beltetro.android.R

class SelectAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.selectAccountStyle,
    defStyleRes: Int = R.style.SelectAccountStyle
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: AccountItemBinding

    /**
     * The initializer bypasses the setter. When the setter runs, false uses INVISIBLE, so the
     * arrow keeps its space in the layout.
     */
    var arrowVisible = true
        set(value) {
            field = value
            binding.arrowImageView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.select_account_view, this, true)
        binding = AccountItemBinding.bind(this)

        initAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        attrs ?: return

        with(
            context.obtainStyledAttributes(
                attrs,
                ResourceStyleables.selectAccountViewAttrs,
                defStyleAttr,
                defStyleRes
            )
        ) {
            // The indices follow the styleable array's order, not the call order: title is at 3,
            // name at 1, number at 2, amount at 0 and the arrow flag at 4.
            setAccountTitleText(getString(3))
            setAccountNameText(getString(1))
            setAccountNumberText(getString(2))
            setAccountAmountText(getString(0))
            // An absent flag reads as true, leaving the arrow visible.
            arrowVisible = getBoolean(4, true)

            recycle()
        }
    }

    fun setAccountTitleText(title: String?) {
        // getText keeps any styling in the resource text, while setAccountNameText uses getString,
        // which returns a plain string.
        binding.accountTitleTextView.text = title ?: context.getText(R.string.sbp_account)
    }

    fun setAccountNameText(accountName: String?) {
        binding.accountNameTextView.text = accountName
            ?: context.getString(R.string.select_account_me_to_me_sms)
    }

    fun setAccountNumberText(accountNumber: String?) {
        binding.accountNumberTextView.text = accountNumber ?: ""
    }

    fun setAccountAmountText(accountAmount: String?) {
        binding.accountAmountTextView.text = accountAmount ?: ""
    }

    override fun onSaveInstanceState(): Parcelable {
        // The texts become plain strings here, so styled spans from the title resource do not
        // survive a save and restore.
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState).apply {
            accountTitleText = binding.accountTitleTextView.text.toString()
            accountNameText = binding.accountNameTextView.text.toString()
            accountNumberText = binding.accountNumberTextView.text.toString()
            accountAmountText = binding.accountAmountTextView.text.toString()
        }
    }

    /**
     * Restores the texts by direct assignment, skipping the setters' resource and empty-string
     * fallbacks.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SavedState).also {
            super.onRestoreInstanceState(it.superState)
            binding.accountTitleTextView.text = it.accountTitleText
            binding.accountNameTextView.text = it.accountNameText
            binding.accountNumberTextView.text = it.accountNumberText
            binding.accountAmountTextView.text = it.accountAmountText
        }
    }

    class SavedState : BaseSavedState {
        var accountTitleText: String? = null
        var accountNameText: String? = null
        var accountNumberText: String? = null
        var accountAmountText: String? = null

        /**
         * The field order here must match writeToParcel: title, name, number, amount.
         */
        constructor(parcel: Parcel) : super(parcel) {
            accountTitleText = parcel.readString()
            accountNameText = parcel.readString()
            accountNumberText = parcel.readString()
            accountAmountText = parcel.readString()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(accountTitleText)
            out.writeString(accountNameText)
            out.writeString(accountNumberText)
            out.writeString(accountAmountText)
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
