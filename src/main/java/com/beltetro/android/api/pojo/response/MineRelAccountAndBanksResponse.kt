/*
 * Pairs a mutable list of bank member ids with one dossier number string.
 */
package com.beltetro.android.api.pojo.response

import java.util.ArrayList

data class MineRelAccountAndBanksResponse(
    var bankMemberIds: ArrayList<String>,
    var dossierNumberForCredit: String
)
