/*
 * Pairs a dictionary name with its list of Row entries.
 */
package com.beltetro.android.api.pojo.response

data class Dictionary(
        var name: String,
        var rows: List<Row>
)
