/*
 * Declares how to read the logged user as a LoggedUserBO, given a name argument.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import io.reactivex.Single

interface GetLoggedUserUseCase {

    fun getLoggedUser(
        createUserName: String
    ): Single<LoggedUserBO>
}
