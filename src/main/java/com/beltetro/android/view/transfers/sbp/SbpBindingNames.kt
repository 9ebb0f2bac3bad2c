package com.beltetro.android.view.transfers.sbp

import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.ActivitySbpBinding
import app.binding.ViewLoaderBinding
import com.google.android.material.textfield.TextInputEditText

// The views of layout activity_sbp under the names SbpActivity uses for them.

internal val ActivitySbpBinding.amountTextInputEditText: TextInputEditText
    get() = amountEditText

internal val ActivitySbpBinding.phoneTextInputEditText: TextInputEditText
    get() = phoneEditText

/** Selected country calling code. */
internal val ActivitySbpBinding.codeTextView: TextView
    get() = codeText

/** The loader overlay's root view. */
internal val ViewLoaderBinding.loaderView: RelativeLayout
    get() = layout

/** WebErrorDialog's newInstance(title, message), under the name SbpActivity uses. */
internal fun app.dialog.WebErrorDialog.setContent(title: String, message: String): app.dialog.WebErrorDialog =
    newInstance(title, message)

/**
 * DecimalInputFilter's companion (a Java class) as a value: Kotlin reads
 * `DecimalInputFilter.Companion.x` as a member of the nested class, not of this instance.
 */
internal val decimalInputFilters: app.util.DecimalInputFilter.Companion = app.util.DecimalInputFilter.Companion
