package com.dorroria.ondaceroradio.usecase.entity

/**
 * A search result card: a ProgramBO, a BaseAudioBO or a NewsItemBO, as the search item mapper gives.
 */
typealias CardModuleBO = Any
