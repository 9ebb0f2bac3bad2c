/*
 * Wraps a mutable list of Order values under the field name list.
 */
package com.beltetro.android.api.pojo.response

data class ReferenceListOrdersResponse(
    var list: ArrayList<Order>
)
