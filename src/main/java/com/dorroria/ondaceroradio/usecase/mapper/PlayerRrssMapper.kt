/*
 * Declares conversion of the player's social-sharing DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlayerRrssDTO
import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO

interface PlayerRrssMapper {

    fun mapPlayerRrss(input: PlayerRrssDTO): PlayerRrssBO

}
