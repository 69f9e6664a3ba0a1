/*
 * Maps a NewsItemBO into a NewsVO, copying its fields and turning its type string into a
 * NewsTypeEnum.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.shared.entity.NewsTypeEnum
import com.dorroria.shared.entity.NewsVO

class NewsItemMapperImpl(
    private val audioMapper: BaseAudioMapper
): NewsItemMapper {

    override fun mapNewsItem(input: NewsItemBO): NewsVO {
        return with(input) {
            // isHeader starts false, and NewsItemBaseMapperImpl may later set it on the first item
            // of the list.
            NewsVO(
                newsId = id,
                title = title,
                pretitle = pretitle,
                link = link,
                image = image,
                type = validateNewsType(type),
                isHeader = false,
                audiosLink = audiosLink
            )
        }
    }

    /**
     * The match is exact and case-sensitive. "AUDIO" gives AUDIO, but "audio", null or any unknown
     * value falls through to SPECIAL_ITEM.
     */
    private fun validateNewsType(type: String?) : NewsTypeEnum {
        return when (type) {
            NEWS_NOTYPE -> NewsTypeEnum.NONE
            NEWS_AUDIO_TYPE -> NewsTypeEnum.AUDIO
            NEWS_VIDEO_TYPE -> NewsTypeEnum.VIDEO
            else -> NewsTypeEnum.SPECIAL_ITEM
        }
    }

    companion object {
        const val NEWS_NOTYPE = "NONE"
        const val NEWS_AUDIO_TYPE = "AUDIO"
        const val NEWS_VIDEO_TYPE = "VIDEO"
    }
}
