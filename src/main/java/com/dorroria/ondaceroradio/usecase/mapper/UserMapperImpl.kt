/*
 * Converts users both ways, carrying only the name and trimming it each time, so " guest " becomes
 * "guest" in either direction.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.usecase.entity.UserBO

class UserMapperImpl : UserMapper {

    override fun mapToBO(input: UserDTO) : UserBO {
        return UserBO(
            name = input.name.trim()
        )
    }

    override fun mapToDTO(input: UserBO) : UserDTO {
        return UserDTO(
            name = input.name.trim()
        )
    }
}
