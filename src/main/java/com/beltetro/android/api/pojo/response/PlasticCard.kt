/*
 * Holds only a card type string, which is nullable and may be absent.
 */
package com.beltetro.android.api.pojo.response

data class PlasticCard(
    var type: String?
)
