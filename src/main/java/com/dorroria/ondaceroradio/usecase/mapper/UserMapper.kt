/*
 * Converts a user between DTO and BO form, with one method for each direction.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.usecase.entity.UserBO

interface UserMapper {
    fun mapToBO(input: UserDTO) : UserBO
    fun mapToDTO(input: UserBO) : UserDTO
}
