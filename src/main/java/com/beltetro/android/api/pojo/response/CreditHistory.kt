/*
 * Holds three nullable strings for a credit history subject's codes and date.
 */
package com.beltetro.android.api.pojo.response

data class CreditHistory(
        var creditHistorySubjectAdditionalCode: String?,
        var creditHistorySubjectAdditionalCodeDate: String?,
        var creditHistorySubjectCode: String?
)
