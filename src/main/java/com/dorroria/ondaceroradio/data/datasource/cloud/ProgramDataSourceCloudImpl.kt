/*
 * Forwards each program call to ProgramApi with its arguments unchanged and adds no caching,
 * mapping or error handling, so the Single it returns comes straight from ProgramApi.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.ProgramApi

import io.reactivex.Single

class ProgramDataSourceCloudImpl(private val programApi: ProgramApi) : ProgramDataSourceCloud {

    override fun getPrograms(programsUrl: String, key: String?): Single<*> {
        return programApi.getPrograms(programsUrl, key)
    }

    override fun getProgramSections(programSectionUrl: String): Single<*> {
        return programApi.getProgramSections(programSectionUrl)
    }

    override fun getProgramSectionDetail(programSectionDetailUrl: String): Single<*> {
        return programApi.getProgramSectionDetail(programSectionDetailUrl)
    }

    override fun getProgramDetail(programDetailUrl: String): Single<*> {
        // Program detail maps onto ProgramApi.getProgram rather than onto a detail-named method.
        return programApi.getProgram(programDetailUrl)
    }

    override fun getOnDemandPrograms(onDemandProgramsUrl: String, page:Boolean?): Single<*> {
        return programApi.getOnDemandPrograms(onDemandProgramsUrl,page)
    }
}
