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

/** WebErrorDialog's newInstance(title, message), under the name BetweenMyAccountsActivity uses. */
internal fun app.dialog.WebErrorDialog.setContent(title: String, message: String): app.dialog.WebErrorDialog =
    newInstance(title, message)

/** Shows or hides the selector's arrow (hidden once the accounts are fixed for the transfer). */
internal fun com.beltetro.android.view.custom_view.SelectAccountView.setArrowVisible(visible: Boolean) {
    findViewById<android.view.View>(com.beltetro.android.R.id.arrow_image_view)?.visibility =
        if (visible) android.view.View.VISIBLE else android.view.View.GONE
}
