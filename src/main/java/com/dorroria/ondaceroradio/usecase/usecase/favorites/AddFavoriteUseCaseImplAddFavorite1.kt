/*
 * Function object that takes a logged user and is typed to return a nullable Any, but its invoke
 * always throws NullPointerException, so it never returns a value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO

/**
 * Holds a favorites repository, a favorite mapper and a logged-user use case as private
 * constructor properties while implementing the empty AddFavoriteUseCase; it declares no methods
 * of its own, so none of the three is read here.
 */
private class AddFavoriteUseCaseImplAddFavorite1 : (LoggedUserBO) -> Any? {
    override fun invoke(loggedUser: LoggedUserBO): Any? {
        throw NullPointerException()
    }
}
