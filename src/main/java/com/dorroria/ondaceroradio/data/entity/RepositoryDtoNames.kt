package com.dorroria.ondaceroradio.data.entity

/*
 * The names the repositories give to DTOs that this package holds under another name: each is the
 * same answer of the backend.
 */

/** The live signal of a station: what is on now and next. */
typealias ResponseLiveDTO = LiveDTO

/** A news feed: its specials and its items. */
typealias NewsFeedDetail = NewsItemsBaseDTO

/** The menu of the news section. */
typealias NewsFeedItem = NewsMenuBaseDTO

/** The schedule of a station, a day per entry. */
typealias StationScheduleDTO = List<ScheduleDTO>

/** A section of a program. */
typealias ProgramByStationDTO = ProgramSectionDTO

/** A program with its detail. */
typealias ProgramDetailDTO = ProgramDTO

/** A program of an on-demand list. */
typealias RadioTvTypeDTO = ProgramDTO

/** The cover property: the URLs of the home blocks. */
typealias PropertySerializeStringDTO = PropertyCoverDTO

/** A result of a search over all types. */
typealias SearchItemResultDTO = SearchAllDTO
