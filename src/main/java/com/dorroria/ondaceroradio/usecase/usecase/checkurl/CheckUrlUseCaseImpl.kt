/*
 * Strips known site domains from a link, asks the repository to check what remains, and maps the
 * result with the suffix into a navigation value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.checkurl

import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper
import io.reactivex.Single

class CheckUrlUseCaseImpl(
        private val checkUrlRepository: CheckUrlRepository,
        private val checkUrlMapper: CheckUrlMapper
        ) : CheckUrlUseCase {
    override fun checkUrl(href: String, urlSuffix: String?): Single<*> {
        var newHref = href
        // Because siteId is fixed at "3", the europafm pair is the one stripped.
        val siteId = "3"
        val domains = mutableListOf<String>()
        if (siteId == "2") {
            domains.addAll(arrayOf("https://www.ondacero.es", "http://www.ondacero.es"))
        } else if (siteId == "3") {
            domains.addAll(arrayOf("https://www.europafm.com", "http://www.europafm.com"))
        }
        for(domain in domains) {
            newHref = newHref.replace(domain, "")
        }
        return checkUrlRepository.checkUrl(newHref)
                .map { result -> checkUrlMapper.toNavigationHrefBO(result, urlSuffix, null) }

    }
}
