/*
 * Carries a contract's ContractData and PerFerData in one response that extends
 * BasicMessageableResponse.
 */
package com.beltetro.android.api.pojo.response

data class ContractDetailResponse(
    var contractData: ContractData,
    var perFerData: PerFerData
) : BasicMessageableResponse() {
    /**
     * Only the two constructor fields appear in the text, not inherited ones.
     */
    override fun toString(): String {
        return "ContractDetailResponse(contractData=$contractData, perFerData=$perFerData)"
    }
}
