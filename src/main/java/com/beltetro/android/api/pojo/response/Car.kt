/*
 * Holds three nullable strings: registration number, release year and acquisition source.
 */
package com.beltetro.android.api.pojo.response

data class Car(var registrationNumber: String?,
               var releaseYear: String?,
               var sourceOfAcquisition: String?)
