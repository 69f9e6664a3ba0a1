/*
 * Passes the URL unchanged to the cloud source and returns its result as a Single of
 * NavigationHrefDTO.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloud
import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import io.reactivex.Single

class CheckUrlRepositoryImpl(val checkUrlSourceCloud: CheckUrlSourceCloud): CheckUrlRepository {

    override fun checkUrl(url: String): Single<NavigationHrefDTO> {
        return checkUrlSourceCloud.checkUrl(url) as Single<NavigationHrefDTO>
    }
}
