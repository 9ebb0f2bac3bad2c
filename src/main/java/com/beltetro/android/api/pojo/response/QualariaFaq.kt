/*
 * Groups a header string with an ordered, mutable list of FAQ items.
 */
package com.beltetro.android.api.pojo.response

data class QualariaFaq(val header: String, val faqItems: ArrayList<QualariaFaqItem>)
