package com.beltetro.android.api.pojo.response

/** Организация */
data class Organization(
    /** Тип деятельности */
    var activityType: String?,
    /** Организационно-правовая форма */
    var legalForm: String?,
    /** Наименование организации */
    var name: String?,
    /** Вид организации */
    var type: String?
) {

}
