/*
 * Holds employment details, keeping years and experience as unparsed strings.
 */
package com.beltetro.android.api.pojo.response

data class Employment(var durationOfWorkOnPreviousPlaceInYears: String,
                      var experience: String,
                      var currentEmployment: CurrentEmployment?)
