package com.beltetro.android.view.transfers.me_to_me_settings_account_and_banks

import android.widget.RelativeLayout
import app.binding.ViewLoaderBinding

/** The loader overlay's root view, under the name MineRelSettingsAccountAndBanksActivity uses. */
internal val ViewLoaderBinding.loaderLayout: RelativeLayout
    get() = layout
