/*
 * Implements the memberless GetProgramByIdUseCase, holding a ProgramRepository and a ProgramMapper
 * given at construction, plus an empty companion object.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper

class GetProgramByIdUseCaseImpl(
        private val programRepository: ProgramRepository,
        private val programMapper: ProgramMapper) : GetProgramByIdUseCase {

    companion object
}
