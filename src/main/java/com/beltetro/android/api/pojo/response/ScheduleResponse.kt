/*
 * Wraps the Schedule entries in a mutable list that starts empty when none is passed.
 */
package com.beltetro.android.api.pojo.response

import java.util.ArrayList

data class ScheduleResponse(
    var schedule: ArrayList<Schedule> = arrayListOf()
)
