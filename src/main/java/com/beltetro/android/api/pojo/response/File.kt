/*
 * Pairs a file name with its upload date as strings.
 */
package com.beltetro.android.api.pojo.response

data class File(var fileName: String,
                var uploadDate: String)
