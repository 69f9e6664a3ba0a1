/*
 * Declares conversion in both directions between the logged-user business object and its DTO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO

interface LoggedUserMapper {

    fun mapLoggedUserToDTO(input: LoggedUserBO): LoggedUserDTO
    fun mapLoggedUser(input: LoggedUserDTO): LoggedUserBO
    /**
     * Default alias that only delegates to mapLoggedUser.
     */
    fun map(input: LoggedUserDTO): LoggedUserBO = mapLoggedUser(input)

}
