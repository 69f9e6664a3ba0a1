/*
 * Declares the delete-logged-user use case type; it has no members and DeleteLoggedUserUseCaseImpl
 * implements it.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

interface DeleteLoggedUserUseCase
