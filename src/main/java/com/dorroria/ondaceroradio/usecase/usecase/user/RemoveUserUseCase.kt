/*
 * Declares an empty interface in the user use-case package, with no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

interface RemoveUserUseCase
