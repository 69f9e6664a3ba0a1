/*
 * Implements LoggedUserMapper by copying name and settingsConfigured unchanged in each direction.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO

class LoggedUserMapperImpl : LoggedUserMapper {

    override fun toLoggedUserDAO(input: LoggedUserDTO): LoggedUserDAO {
        // The arguments are positional and rely on the constructor taking name before
        // settingsConfigured.
        return LoggedUserDAO(
            input.name,
            input.settingsConfigured
        )
    }

    override fun toLoggedUserDTO(input: LoggedUserDAO): LoggedUserDTO {
        return LoggedUserDTO(
            input.name,
            input.settingsConfigured
        )
    }
}
