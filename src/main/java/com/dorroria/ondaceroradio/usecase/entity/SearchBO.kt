/*
 * Collects search results by kind; each list can be reassigned and defaults to empty.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SearchBO(
    var programs: List<ProgramBO> = emptyList(),
    var audios: List<BaseAudioBO> = emptyList(),
    var webnews: List<NewsBO> = emptyList())
