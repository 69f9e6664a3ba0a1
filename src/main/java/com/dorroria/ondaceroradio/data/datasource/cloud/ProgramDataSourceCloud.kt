/*
 * Declares URL-driven program fetches, each returning an untyped Single; only the list call takes
 * an optional key, and only the on-demand call takes an optional Boolean page flag.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface ProgramDataSourceCloud {
    fun getPrograms(programsUrl: String, key: String?): Single<*>
    fun getProgramSections(programSectionUrl: String): Single<*>
    fun getProgramSectionDetail(programSectionDetailUrl: String): Single<*>
    fun getProgramDetail(programDetailUrl: String): Single<*>
    fun getOnDemandPrograms(onDemandProgramsUrl: String, page:Boolean?): Single<*>
}
