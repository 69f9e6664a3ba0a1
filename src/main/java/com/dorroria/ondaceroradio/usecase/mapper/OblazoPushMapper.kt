/*
 * Declares decoding of an optional JSON payload into a push business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.usecase.entity.OblazoPushBO

interface OblazoPushMapper {
    fun map(jsonPayload: String?): OblazoPushBO?
}
