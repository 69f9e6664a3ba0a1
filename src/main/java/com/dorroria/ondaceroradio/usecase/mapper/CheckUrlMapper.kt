/*
 * Declares how a navigation href DTO becomes a navigation business object; pushUrl and programPath
 * default to null when a caller leaves them out.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO

interface CheckUrlMapper {
    fun toNavigationHrefBO(
        input: NavigationHrefDTO, pushUrl: String? = null, programPath: String? = null
    ): NavigationHrefBO
}
