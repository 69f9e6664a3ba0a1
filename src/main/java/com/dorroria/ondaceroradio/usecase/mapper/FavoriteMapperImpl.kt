/*
 * Builds a favorite business object from its DTO field by field, so program and section
 * identifiers, URLs and user data pass through as they arrive.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

class FavoriteMapperImpl : FavoriteMapper {
    /**
     * Only the name is trimmed; the other fields are copied unchanged.
     */
    override fun mapFavorite(input: FavoriteDTO) =
            FavoriteBO(
                name = input.name.trim(),
                description = input.description,
                presenters = input.presenters,
                programUrl = input.programUrl,
                sectionUrl = input.sectionUrl,
                imageUrl = input.imageUrl,
                userName = input.userName,
                programId = input.programId,
                sectionId = input.sectionId,
                uid = input.uid,
            )
}
