/*
 * Implements UserMapper by copying only the name field between UserDTO and UserDAO in each
 * direction.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.users.UserDAO
import com.dorroria.ondaceroradio.data.entity.UserDTO

class UserMapperImpl : UserMapper {
    override fun toUserDAO(input: UserDTO): UserDAO {
        return UserDAO(
            input.name
        )
    }

    override fun toUserDTO(input: UserDAO): UserDTO {
        return UserDTO(
            input.name
        )
    }
}
