/*
 * Builds a FavoriteDTO from a FavoriteDAO field by field, turning the single presenters string
 * into a list.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO

class FavoriteMapperImpl : FavoriteMapper {

    override fun toFavoriteDTO(input: FavoriteDAO): FavoriteDTO {
        // An empty presenters string gives null, not an empty list. Otherwise the string is split
        // on the separator, so "A%separator%B" becomes ["A", "B"].
        return FavoriteDTO(
            name = input.name,
            description = input.description,
            presenters = input.presenters.takeIf { it.isNotEmpty() }?.split(FAVORITE_MAPPER_PRESENTERS_SEPARATOR),
            programUrl = input.programUrl,
            sectionUrl = input.sectionUrl,
            imageUrl = input.imageUrl,
            userName = input.userName,
            programId = input.programId,
            sectionId = input.sectionId,
            uid = input.uid
        )
    }

    companion object {
        /**
         * Splitting uses this exact token, so a presenters string joined any other way stays one
         * entry.
         */
        const val FAVORITE_MAPPER_PRESENTERS_SEPARATOR = "%separator%"
    }
}
