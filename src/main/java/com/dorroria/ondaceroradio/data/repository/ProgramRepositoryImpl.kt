/*
 * Adapts the program calls of ProgramDataSourceCloud to ProgramRepository, passing every argument
 * through unchanged and casting each result to the DTO type the interface declares. No state is
 * kept between calls, and no call depends on another. The names do not match one to one:
 * getProgramDetails reads sections, getProgramsByStation reads section detail and
 * getProgramSchedule reads program detail.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.ProgramByStationDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDetailDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.data.entity.RadioTvTypeDTO

import io.reactivex.Single

class ProgramRepositoryImpl(
    private val programDataSourceCloud: ProgramDataSourceCloud
) : ProgramRepository {

    /**
     * At runtime the cast checks only the Single type. The list element type is erased, so a
     * mismatch would show up only when elements are read.
     */
    override fun getProgram(url: String, id: String?) = programDataSourceCloud.getPrograms(url, id) as Single<List<ProgramDTO>>

    override fun getProgramDetails(programSectionUrl: String): Single<List<ProgramSectionDTO>> {
        return programDataSourceCloud.getProgramSections(programSectionUrl) as Single<List<ProgramSectionDTO>>
    }

    override fun getProgramsByStation(programSectionDetailUrl: String): Single<ProgramByStationDTO> =
        programDataSourceCloud.getProgramSectionDetail(programSectionDetailUrl) as Single<ProgramByStationDTO>

    override fun getProgramSchedule(programDetailUrl: String): Single<ProgramDetailDTO> = programDataSourceCloud.getProgramDetail(programDetailUrl) as Single<ProgramDetailDTO>

    override fun getProgramEpisodes(
        onDemandProgramsUrl: String,
        onDemand: Boolean?
    ): Single<List<RadioTvTypeDTO>> =
        programDataSourceCloud.getOnDemandPrograms(onDemandProgramsUrl, onDemand) as Single<List<RadioTvTypeDTO>>
}
