/*
 * Pairs an item title with its QualariaFaqItemData content tree.
 */
package com.beltetro.android.api.pojo.response

data class QualariaFaqItem(val title: String, val data: QualariaFaqItemData)
