/*
 * Turns a base audio DTO into its business object and fills in missing values. The audio type goes
 * through an AudioTypeEnum lookup, the date is parsed with a fixed pattern through DateMapper, and
 * the nested image and link data go to injected mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioTypeEnum
import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO

class BaseAudioMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val dateMapper: DateMapper
) : BaseAudioMapper {
    /**
     * Missing values get these defaults: downloadable becomes false, links becomes an empty list
     * and programId becomes an empty string. duration becomes its string form, so 120 gives "120",
     * and a null duration stays null. linkedNewsUrl and linkedNewsTitle are both null when
     * linkedNews is absent.
     */
    override fun toBaseAudioBO(input: BaseAudioDTO): BaseAudioBO {
        return BaseAudioBO(
            audioType = AudioTypeEnum.getAudioTypeByValue(input.audioType).value,
            date = input.date?.let { dateMapper.parseDate(it, "yyyy-MM-dd") },
            description = input.description,
            downloadable = input.downloadable ?: false,
            duration = input.duration?.toString(),
            audioId = input.audioId,
            image = imageLinkMapper.mapImageLink(input.image),
            title = input.title,
            links = input.links?.map {
                linkMapper.mapLink(it)
            } ?: listOf(),
            programId = input.programId.orEmpty(),
            shareUrl = input.shareUrl,
            linkedNewsUrl = input.linkedNews?.url,
            linkedNewsTitle = input.linkedNews?.title,
        )
    }
}
