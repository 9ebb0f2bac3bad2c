/*
 * Groups a message title and text with the product and bareme code strings.
 */
package com.beltetro.android.api.pojo.response

data class Product(
    var messageTitle: String,
    var messageText: String,
    var productCode: String,
    var baremeCode: String
)
