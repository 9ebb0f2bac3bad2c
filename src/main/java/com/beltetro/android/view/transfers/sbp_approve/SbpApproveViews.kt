@file:JvmName("SbpApproveViews")

package com.beltetro.android.view.transfers.sbp_approve

import android.view.View
import com.beltetro.android.R
import com.beltetro.android.view.custom_view.DoubleVerticalTextView

/** Hides the row's bottom divider (the last row of the approval list has none). */
fun DoubleVerticalTextView.hideDivider() {
    findViewById<View>(R.id.divider)?.visibility = View.GONE
}
