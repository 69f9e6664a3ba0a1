/*
 * Builds a new ImageLinkMapperImpl per call in the shape of a Koin definition, typed as the
 * ImageLinkMapper interface; scope and parameters are unused.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.ImageLinkMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageLinkMapperFactory : Function2<Scope, ParametersHolder, ImageLinkMapper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ImageLinkMapper = ImageLinkMapperImpl()
}
