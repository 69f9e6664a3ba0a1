/*
 * Implements the memberless startover tooltips contract, keeping the property repository it is
 * constructed with.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.PropertyRepository

class GetStartoverTooltipsUseCaseImpl(private val propertyRepository: PropertyRepository) :
    GetStartoverTooltipsUseCase {
}
