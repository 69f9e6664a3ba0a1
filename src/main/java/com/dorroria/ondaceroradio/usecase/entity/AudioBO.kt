package com.dorroria.ondaceroradio.usecase.entity

/**
 * The audios of a paged list are base audios.
 */
typealias AudioBO = BaseAudioBO
