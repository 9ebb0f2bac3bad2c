/*
 * Extends BasicResponse with a nullable auth, so readers must handle its absence.
 */
package com.beltetro.android.api.pojo.response

data class RefreshTokenResponse(
    var auth: Auth?
) : BasicResponse()
