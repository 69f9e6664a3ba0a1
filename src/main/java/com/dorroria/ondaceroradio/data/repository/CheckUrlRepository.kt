/*
 * Contract for checking a URL and returning its navigation data.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import io.reactivex.Single

interface CheckUrlRepository {
    fun checkUrl(url: String): Single<NavigationHrefDTO>
}
