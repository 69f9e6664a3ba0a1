/*
 * Finds the user by asking UsersRepository.getUser, converting the result with UserMapper.mapToBO,
 * and turning the stream into a Single for callers that expect one value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

import io.reactivex.Single

class FindUserUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : FindUserUseCase {

    override fun findUser(): Single<UserBO> {
        return usersRepository.getUser()
            .map(userMapper::mapToBO)
            .toSingle()
    }
}
