/*
 * Wraps a mutable Product list; toString returns a fixed label, never the contents.
 */
package com.beltetro.android.api.pojo.response

data class ProductsResponse(
    var products: ArrayList<Product>
) {
    override fun toString(): String = "ProductsResponse"
}
