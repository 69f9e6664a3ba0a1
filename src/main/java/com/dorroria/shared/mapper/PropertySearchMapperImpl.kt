/*
 * Builds a PropertySearchVO by resolving the BO's entityType string to a
 * PropertySearchEntityTypeEnum constant and copying url and name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO

class PropertySearchMapperImpl : PropertySearchMapper {

    override fun toPropertySearchVO(input: PropertySearchBO): PropertySearchVO {
        // The match is exact and case-sensitive. An entityType that matches no constant name makes
        // !! throw a NullPointerException.
        val entityTypeEnum = PropertySearchEntityTypeEnum.entries.firstOrNull {
            it.name == input.entityType
        }!!
        return with(input) {
            PropertySearchVO(
                entityType = entityTypeEnum,
                url = url,
                name = name,
            )
        }
    }
}
