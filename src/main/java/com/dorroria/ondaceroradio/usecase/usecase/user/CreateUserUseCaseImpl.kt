/*
 * Creates a user by wrapping the name in a UserBO, converting it with UserMapper.mapToDTO and
 * returning the Completable from UsersRepository.saveUser. The mapping runs when createUser is
 * called, before anyone subscribes.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

import io.reactivex.Completable

class CreateUserUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : CreateUserUseCase {

    override fun createUser(userName: String): Completable {
        val userDTO = UserBO(userName).let(userMapper::mapToDTO)
        return usersRepository.saveUser(userDTO)
    }
}
