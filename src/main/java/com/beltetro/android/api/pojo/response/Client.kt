/*
 * Stores a client's personal details as mutable properties, with birthday kept as plain text
 * rather than a date type.
 */
package com.beltetro.android.api.pojo.response

/**
 * Only mothersMaidenName and previousFio may be null.
 */
data class Client(

        var surname: String,

        var surnameLatin: String,

        var name: String,

        var nameLatin: String,

        var patronymic: String,

        var birthday: String,

        var mothersMaidenName: String?,

        var occupation: String,

        var education: String,

        var sex: String,

        var birthPlace: String,

        var previousFio: PreviousFio?

)
