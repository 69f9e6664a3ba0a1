/*
 * Copies the logged user's name and settings flag between DTO and BO, in either direction.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO

class LoggedUserMapperImpl : LoggedUserMapper {

    override fun mapLoggedUserToDTO(input: LoggedUserBO): LoggedUserDTO {
        // Both directions trim the name, so " abc " becomes "abc" and a round trip keeps the
        // trimmed value.
        return LoggedUserDTO(
            name = input.name.trim(),
            settingsConfigured = input.settingsConfigured
        )
    }

    override fun mapLoggedUser(input: LoggedUserDTO): LoggedUserBO {
        return LoggedUserBO(
            name = input.name.trim(),
            settingsConfigured = input.settingsConfigured
        )
    }

}
