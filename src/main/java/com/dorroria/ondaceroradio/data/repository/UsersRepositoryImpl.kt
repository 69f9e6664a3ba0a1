/*
 * Reads and stores the user through a local data source, with UserMapper converting between
 * UserDAO and UserDTO.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocal
import com.dorroria.ondaceroradio.data.db.users.UserDAO
import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.data.mapper.UserMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class UsersRepositoryImpl(private val usersDataSourceLocal: UsersDataSourceLocal, private val userMapper: UserMapper) :
    UsersRepository {

    override fun getUser(): Maybe<UserDTO> {
        // An empty Maybe stays empty, since map runs only on an emitted value.
        return (usersDataSourceLocal.getSelected() as Maybe<UserDAO>).map(userMapper::map)
    }

    override fun saveUser(user: UserDTO): Completable {
        // Completes or fails as the local insert does.
        return userMapper.toUserDAO(user).let { usersDataSourceLocal.insert(it) }
    }
}
