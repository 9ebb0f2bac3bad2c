package com.beltetro.android.api.pojo.response

/** Ответ на запрос "Получение списка дополнительных услуг"*/
data class GetAdditionalServicesListResponse(
        val additionalServices: List<AdditionalServicesDTO>
): BasicResponse()
