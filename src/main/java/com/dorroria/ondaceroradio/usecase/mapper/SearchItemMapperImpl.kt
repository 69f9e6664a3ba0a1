/*
 * Turns one untyped search hit into a business object chosen by its search type: programs, audios
 * and news each go through their own mapper, and any other type gives null. The loose item is
 * first serialized to a Gson tree and then read back as the matching DTO class.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.SearchItemDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SearchItemMapperImpl(
    private val programMapper: ProgramMapper,
    private val audioMapper: BaseAudioMapper,
    private val newsItemMapper: NewsItemMapper
) : SearchItemMapper {

    /**
     * Callers get Any? and must check the concrete type; an item that does not serialize to a JSON
     * object makes asJsonObject throw, and nothing here catches it.
     */
    override fun mapSearchItem(type: SearchTypeEnum, input: SearchItemDTO): Any? {
        return when (type) {
            SearchTypeEnum.PROGRAMS -> {
                // The raw item map is turned back into JSON and read as the typed DTO
                val item = input.item
                // The anonymous TypeToken subclass captures the DTO type for fromJson.
                val itemType: Type = object : TypeToken<ProgramDTO>() {}.type
                val gson = Gson()
                programMapper.mapProgram(gson.fromJson(gson.toJsonTree(item).asJsonObject, itemType))
            }

            SearchTypeEnum.AUDIOS -> {
                val item = input.item
                val itemType: Type = object : TypeToken<BaseAudioDTO>() {}.type
                val gson = Gson()
                audioMapper.toBaseAudioBO(gson.fromJson(gson.toJsonTree(item).asJsonObject, itemType))
            }

            SearchTypeEnum.NEWS -> {
                val item = input.item
                val itemType: Type = object : TypeToken<NewsItemDTO>() {}.type
                val gson = Gson()
                newsItemMapper.mapNewsItem(gson.fromJson(gson.toJsonTree(item).asJsonObject, itemType))
            }

            else -> null
        }
    }
}
