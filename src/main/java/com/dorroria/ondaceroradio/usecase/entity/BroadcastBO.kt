package com.dorroria.ondaceroradio.usecase.entity

/**
 * One slot of a day's schedule: a program, a special or an event, each null when absent.
 */
data class BroadcastBO(
    val startDate: String,
    val endDate: String,
    val isLive: Boolean,
    val relatedProgram: ProgramBO?,
    val specialProgram: SpecialBO?,
    val event: EventBO?
)
