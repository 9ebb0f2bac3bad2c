/*
 * Holds a spouse's names and birthday as strings, and only patronymic may be null.
 */
package com.beltetro.android.api.pojo.response

data class Spouse(
    var birthday: String,
    var name: String,
    var patronymic: String?,
    var previousSurname: String,
    var surname: String
)
