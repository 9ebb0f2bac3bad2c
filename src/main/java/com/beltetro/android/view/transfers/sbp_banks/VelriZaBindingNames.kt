package com.beltetro.android.view.transfers.sbp_banks

import android.widget.RelativeLayout
import app.binding.ActivityVelriZaBinding

/** The bank list screen's root layout, under the name VelriZaActivity uses for it. */
internal val ActivityVelriZaBinding.backgroundRelativeLayout: RelativeLayout
    get() = rootLayout
