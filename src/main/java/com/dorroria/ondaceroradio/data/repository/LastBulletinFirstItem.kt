/*
 * Selects the first entry of a paginated audio list; empty items throw.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO

val lastBulletinFirstItem = { it: PaginatedListBaseAudioDTO ->
    it.items[0]
}
