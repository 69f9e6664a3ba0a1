/*
 * Implements the use case by passing the given URL straight to CallUrlHitsRepository.registerHit
 * and returning that Completable unchanged.
 */
package com.dorroria.ondaceroradio.usecase.usecase.urlhits

import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository

import io.reactivex.Completable

class CallUrlHitsUseCaseImpl(private val callUrlHitsRepository: CallUrlHitsRepository) :
    CallUrlHitsUseCase {

    override fun callUrlHits(url: String): Completable {
        return callUrlHitsRepository.registerHit(url)
    }
}
