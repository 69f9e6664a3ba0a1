/*
 * Offers two PropertyBO to PropertyVO conversions that differ only in where the name comes from.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.shared.entity.PropertyVO

class PropertyMapperImpl : PropertyMapper {

    override fun toPropertyVOWithStationName(input: PropertyBO, selectedStationName: String): PropertyVO {
        return with(input) {
            PropertyVO(
                url,
                type,
                if (type != "TYPE_LOCAL") {
                    name
                } else {
                    selectedStationName
                },
                urlDetail,
                href,
                defaultStation
            )
        }
    }

    override fun toPropertyVO(input: PropertyBO): PropertyVO {
        return with(input) {
            // The arguments are positional, so their order must match the PropertyVO constructor.
            PropertyVO(
                url,
                type,
                name,
                urlDetail,
                href,
                defaultStation
            )
        }
    }
}
