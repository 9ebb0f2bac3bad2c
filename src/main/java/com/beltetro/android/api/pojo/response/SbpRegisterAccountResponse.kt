package com.beltetro.android.api.pojo.response

/**
 * 注册SBP账户的结果信息对象。
 */
data class SbpRegisterAccountResponse(
    var code: String,
    var message: String,
    var tokenIntentChallengeValue: String?
)
