/*
 * Builds a PlayerRrssVO from a PlayerRrssBO by copying the four has-flags, the four per-network
 * values, hashtag, via and urlPage unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO
import com.dorroria.shared.entity.PlayerRrssVO

class PlayerRrssMapperImpl: PlayerRrssMapper {

    override fun toPlayerRrssVO(input: PlayerRrssBO): PlayerRrssVO {
        return with(input) {
            // The arguments are positional, so their order must match the PlayerRrssVO
            // constructor.
            PlayerRrssVO(
                hasTwitter,
                hasFacebook,
                hasGooglePlus,
                hasWhatsapp,
                twitter,
                facebook,
                googlePlus,
                whatsapp,
                hashtag,
                via,
                urlPage
            )
        }
    }
}
