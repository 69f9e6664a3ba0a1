/*
 * Stores and reads the logged-in user in a local data source, converting DTO to DAO on the way in
 * and DAO to DTO on the way out through the mapper.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocal
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class LoggedUserRepositoryImpl(
    private val loggedUserDataSourceLocal: LoggedUserDataSourceLocal,
    private val loggedUserMapper: LoggedUserMapper
) : LoggedUserRepository {

    /**
     * The DTO is mapped before the call, so the data source only ever sees DAO objects.
     */
    override fun updateLoggedUser(loggedUserDTO: LoggedUserDTO): Completable =
        loggedUserDataSourceLocal.update(loggedUserMapper.toLoggedUserDAO(loggedUserDTO))

    override fun addLoggedUser(loggedUserDTO: LoggedUserDTO): Completable =
        loggedUserDataSourceLocal.insert(loggedUserMapper.toLoggedUserDAO(loggedUserDTO))

    /**
     * When no user is stored the Maybe completes empty and the mapper is not called.
     */
    override fun getLoggedUser(): Maybe<LoggedUserDTO> =
        (loggedUserDataSourceLocal.getLoggedUser() as Maybe<LoggedUserDAO>).map { loggedUserMapper.toLoggedUserDTO(it) }

}
