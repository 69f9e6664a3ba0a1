/*
 * Reads the ads-control property for a URL from the repository and converts the response with the
 * mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapper
import io.reactivex.Single

class GetAdsControlUseCaseImpl(
    private val propertyRepository: PropertyRepository,
    private val adsControlMapper: AdsControlMapper
) : GetAdsControlUseCase {

    /**
     * No fallback here: a repository or mapper error reaches the subscriber as the Single's error.
     */
    override fun getAdsControl(adsControlUrl: String): Single<AdsControlBO> =
        propertyRepository.getAdsControlProperty(adsControlUrl)
            .map { responseDTO ->
                adsControlMapper.map(responseDTO)
            }
}
