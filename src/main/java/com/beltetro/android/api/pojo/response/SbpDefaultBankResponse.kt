/*
 * Wraps one mutable string, the default bank member id.
 */
package com.beltetro.android.api.pojo.response

data class SbpDefaultBankResponse(
    var defaultBankMemberId: String)
