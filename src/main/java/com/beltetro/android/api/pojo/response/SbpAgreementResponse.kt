/*
 * Data class pairing an agreement flag with a mutable ArrayList of AgreementMessage entries.
 */
package com.beltetro.android.api.pojo.response

import java.util.ArrayList

data class SbpAgreementResponse(
    var agreement: Boolean,
    var messages: ArrayList<AgreementMessage>
)
