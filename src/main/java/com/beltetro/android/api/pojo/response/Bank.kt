/*
 * Holds a bank's memberId, name and icon URL, all as plain strings.
 */
package com.beltetro.android.api.pojo.response

data class Bank(
        var memberId: String,
        var name: String,
        var iconUrl: String)
