/*
 * Declares conversion both ways between UserDTO and UserDAO. Here map is simply another name for
 * toUserDTO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.users.UserDAO
import com.dorroria.ondaceroradio.data.entity.UserDTO

interface UserMapper {
    fun toUserDAO(input: UserDTO): UserDAO

    fun toUserDTO(input: UserDAO): UserDTO

    fun map(input: UserDAO): UserDTO = toUserDTO(input)
}
