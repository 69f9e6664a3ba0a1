/*
 * Koin factory lambda that produces an image link mapper with no dependencies.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The passed parameters go unused.
 */
val imageLinkMapperFactory: Scope.(ParametersHolder) -> ImageLinkMapperImpl = {
    ImageLinkMapperImpl()
}
