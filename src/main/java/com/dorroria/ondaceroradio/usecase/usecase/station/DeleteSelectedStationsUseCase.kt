/*
 * Declares one operation that removes the selected stations stored for a username.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import io.reactivex.Completable

interface DeleteSelectedStationsUseCase {

    fun delete(username: String): Completable
}
