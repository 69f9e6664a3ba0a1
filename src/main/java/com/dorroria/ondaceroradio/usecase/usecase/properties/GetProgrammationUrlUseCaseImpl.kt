/*
 * Reads the programming grid property and emits only its url field.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import io.reactivex.Single

class GetProgrammationUrlUseCaseImpl(
    private val repository: PropertyRepository,
) : GetProgrammationUrlUseCase {

    override fun getProgrammationUrl(): Single<String> {
        // Other response fields are dropped; errors pass through with no fallback.
        return repository.getProgrammationGridProperty().map { responseDTO ->
            responseDTO.url
        }
    }
}
