package com.beltetro.android.api.pojo.response

/** Ответ на запрос мобильного телефона */
data class MobilePhoneResponse(
    var mobilePhone: String
)
