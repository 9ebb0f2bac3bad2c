package com.beltetro.android.api.pojo.response

/** Заказ */
data class Order(
    /** Номер заказа */
    var orderId: String,
    /** Дата, на которую актуален заказ */
    var actualOnDate: String?,
    /** Дата, до которой хранится заказ */
    var storedUntilDate: String,
    /** Статус заказа */
    var status: String,
    /** Ошибка */
    var error: Error,
    /** Тип выгрузки */
    var exportType: Reference
) {
}
