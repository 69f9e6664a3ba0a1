/*
 * Groups one day's broadcasts; the global and local event lists may be null, while the broadcasts
 * list may not.
 */
package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

data class ScheduleBO(
    val day: Date,
    val broadcasts: List<BroadcastBO>,
    val globalEvents: List<BroadcastBO>?,
    val localEvents: List<BroadcastBO>?)
