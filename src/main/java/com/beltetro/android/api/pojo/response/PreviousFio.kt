/*
 * Stores a surname, name and patronymic as three mutable, non-null strings.
 */
package com.beltetro.android.api.pojo.response

data class PreviousFio(
    var surname: String,
    var name: String,
    var patronymic: String
)
