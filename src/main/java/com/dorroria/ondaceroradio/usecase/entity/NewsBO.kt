package com.dorroria.ondaceroradio.usecase.entity

/**
 * The news of a search are news items.
 */
typealias NewsBO = NewsItemBO
