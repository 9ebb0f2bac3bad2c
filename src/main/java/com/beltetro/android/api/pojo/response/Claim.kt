/*
 * Holds one claim as five mutable, non-null strings, including number, date and state.
 */
package com.beltetro.android.api.pojo.response

data class Claim(var number: String,
                 var date: String,
                 var state: String,
                 var answer: String,
                 var legalContractNumber: String)
