/*
 * Turns a NewsMenuItemBO into a NewsMenuItemVO, choosing its display name and converting its type
 * string into a NewsMenuTypeEnum.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum

class NewsMenuItemMapperImpl: NewsMenuItemMapper {
    override fun mapNewsMenuItem(input: NewsMenuItemBO, selectedStationName: String): NewsMenuItemVO {
        return with(input) {

            // Only an exact TYPE_NEWS_LOCAL_LIST type replaces the item's own name with
            // selectedStationName. Every other type, null included, keeps name.
            val title = if (NEWS_MENU_LOCAL_TYPE == type) {
                selectedStationName
            } else {
                name
            }

            NewsMenuItemVO(
                id = id,
                name = title,
                link = links,
                type = validateNewsMenuType(type)
            )
        }
    }

    private fun validateNewsMenuType(type: String?): NewsMenuTypeEnum {
        // Unknown or null types fall back to TYPE_NEWS_LIST, the same result as an explicit
        // TYPE_NEWS_LIST.
        return when (type) {
            NEWS_MENU_TYPE -> NewsMenuTypeEnum.TYPE_NEWS_LIST
            NEWS_MENU_LOCAL_TYPE -> NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST
            else -> NewsMenuTypeEnum.TYPE_NEWS_LIST
        }
    }

    companion object {
        const val NEWS_MENU_TYPE = "TYPE_NEWS_LIST"
        const val NEWS_MENU_LOCAL_TYPE = "TYPE_NEWS_LOCAL_LIST"
    }
}
