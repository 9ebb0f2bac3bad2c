/*
 * Holds one application's uuid, status, offer date, numauto and legal contract number, all kept as
 * strings.
 */
package com.beltetro.android.api.pojo.response

data class ApplicationObj(
    var uuid: String,
    var status: String,
    var dateOffer: String,
    var numauto: String,
    var legalContractNumber: String)
