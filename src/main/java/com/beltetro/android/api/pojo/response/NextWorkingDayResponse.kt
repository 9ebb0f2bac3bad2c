package com.beltetro.android.api.pojo.response

/** Ответ с датой следующего рабочего дня */
data class NextWorkingDayResponse(
    var nextWorkingDay: String
)
