/*
 * Extends BasicResponse with a mutable ArrayList of InformationMessageDTO entries, one entry per
 * information message.
 */
package com.beltetro.android.api.pojo.requests

import com.beltetro.android.api.pojo.response.BasicResponse

import java.util.ArrayList

data class GetInformationMessagesResponse(
        val informationMessages: ArrayList<InformationMessageDTO>
): BasicResponse()
