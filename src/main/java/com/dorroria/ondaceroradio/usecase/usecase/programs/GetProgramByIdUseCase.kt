/*
 * Declares an interface with no members, implemented by GetProgramByIdUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

interface GetProgramByIdUseCase
