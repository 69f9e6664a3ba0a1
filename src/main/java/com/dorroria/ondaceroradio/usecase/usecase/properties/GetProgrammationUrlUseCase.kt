/*
 * Fetches the programming grid URL as a single String.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import io.reactivex.Single

interface GetProgrammationUrlUseCase {
    fun getProgrammationUrl(): Single<String>
}
