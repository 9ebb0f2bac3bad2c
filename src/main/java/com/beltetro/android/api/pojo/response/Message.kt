package com.beltetro.android.api.pojo.response

/**
 * Message whose four fields are non-null; equality compares all four.
 */
data class Message(
    /** Код */
    var code: String,
    /** Текст сообщения */
    var content: String,
    /** Заголовок сообщения */
    var title: String,
    /** Тип сообщения */
    var type: String
) {

}
