/*
 * Holds the contract and product lists returned together.
 */
package com.beltetro.android.api.pojo.response

import java.util.ArrayList

data class ContractsResponse(
    var contracts: ArrayList<Contract>,
    var products: ArrayList<Product>
) {
    /**
     * Returns a fixed label, so neither list appears in the text.
     */
    override fun toString(): String {
        return "ContractsResponse"
    }
}
