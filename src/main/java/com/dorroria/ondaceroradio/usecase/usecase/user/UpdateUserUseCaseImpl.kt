/*
 * Implements UpdateUserUseCase using a UsersRepository and a UserMapper, both supplied through the
 * constructor and held privately.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

class UpdateUserUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : UpdateUserUseCase
