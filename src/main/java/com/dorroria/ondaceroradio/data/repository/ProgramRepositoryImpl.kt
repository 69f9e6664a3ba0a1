package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.ProgramByStationDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDetailDTO
import com.dorroria.ondaceroradio.data.entity.RadioTvTypeDTO

import io.reactivex.Single

class ProgramRepositoryImpl(
    private val programDataSourceCloud: ProgramDataSourceCloud
) : ProgramRepository {

    /**
     * id may be null; it is passed unchanged to getPrograms.
     */
    override fun getProgram(url: String, id: String?) = programDataSourceCloud.getPrograms(url, id)

    /**
     * Delegates to getProgramSections on the cloud source, adding no mapping or error handling.
     */
    override fun getProgramDetails(programSectionUrl: String): Single<MutableList<ProgramDTO>> {
        return programDataSourceCloud.getProgramSections(programSectionUrl)
    }

    override fun getProgramsByStation(programSectionDetailUrl: String): Single<MutableList<ProgramByStationDTO>> =
        programDataSourceCloud.getProgramSectionDetail(programSectionDetailUrl)

    override fun getProgramSchedule(programDetailUrl: String): Single<ProgramDetailDTO> = programDataSourceCloud.getProgramDetail(programDetailUrl)

    /**
     * onDemand is nullable and is forwarded as is to getOnDemandPrograms.
     */
    override fun getProgramEpisodes(
        onDemandProgramsUrl: String,
        onDemand: Boolean?
    ): Single<MutableList<RadioTvTypeDTO>> =
        programDataSourceCloud.getOnDemandPrograms(onDemandProgramsUrl, onDemand)
}
