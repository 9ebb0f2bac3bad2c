/*
 * Family composition with counts kept as strings and an optional nested spouse record.
 */
package com.beltetro.android.api.pojo.response

data class Family(var maritalStatus: String,
                  var numberOfChildren: String,
                  var numberOfDependents: String,
                  var numberOfFamilyMembers: String,
                  var spouse: Spouse?)
