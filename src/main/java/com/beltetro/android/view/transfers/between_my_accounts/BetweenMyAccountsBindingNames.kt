package com.beltetro.android.view.transfers.between_my_accounts

import android.widget.RelativeLayout
import app.binding.BetweenMyAccountsBinding
import app.binding.RelativeLayoutBinding
import com.google.android.material.textfield.TextInputEditText

// The views of the between-accounts layout under the names BetweenMyAccountsActivity uses.

internal val BetweenMyAccountsBinding.amountTextInputEditText: TextInputEditText
    get() = amountEditText

/** The loader overlay's root view. */
internal val RelativeLayoutBinding.progressBar: RelativeLayout
    get() = content
