/*
 * Describes one live item: title, HLS URL, start and end dates, presenters and links, plus
 * nullable image and tracking blocks.
 */
package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

data class LiveItemBO(
    val links: List<LinkBO>,
    val type: String,
    val title: String,
    val pretitle: String?,
    val image: ImageLinkBO?,
    val androidHlsUrl: String,
    val programId: String?,
    val schedule: String?,
    val shareUrl: String?,
    val startDate: Date,
    val endDate: Date,
    val freeWheelBO: FreeWheelBO?,
    val conviva: ConvivaBO?,
    val omniture: OmnitureBO?,
    val presenters: List<PresenterBO>,
    val comscore: ComscoreBO?,
    val startOverUrl: String?
)
