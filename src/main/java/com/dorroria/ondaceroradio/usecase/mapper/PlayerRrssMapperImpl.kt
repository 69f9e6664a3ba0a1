/*
 * Copies every social-sharing field of a PlayerRrssDTO into a PlayerRrssBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlayerRrssDTO
import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO

class PlayerRrssMapperImpl : PlayerRrssMapper {

    override fun mapPlayerRrss(input: PlayerRrssDTO): PlayerRrssBO {
        // Fields are copied one-to-one by name, with no defaults or trimming.
        return PlayerRrssBO(
                hasTwitter = input.hasTwitter,
                hasFacebook = input.hasFacebook,
                hasGooglePlus = input.hasGooglePlus,
                hasWhatsapp = input.hasWhatsapp,
                twitter = input.twitter,
                facebook = input.facebook,
                googlePlus = input.googlePlus,
                whatsapp = input.whatsapp,
                hashtag = input.hashtag,
                via = input.via,
                urlPage = input.urlPage
        )
    }

}
