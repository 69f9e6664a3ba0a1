/*
 * Declares conversion both ways between LoggedUserDTO and LoggedUserDAO, each carrying name and
 * settingsConfigured.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO

interface LoggedUserMapper {

    fun toLoggedUserDAO(input: LoggedUserDTO): LoggedUserDAO

    fun toLoggedUserDTO(input: LoggedUserDAO): LoggedUserDTO
}
