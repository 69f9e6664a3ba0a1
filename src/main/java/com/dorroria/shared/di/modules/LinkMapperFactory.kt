/*
 * Matches Koin's scope-plus-parameters definition signature and returns a new LinkMapperImpl,
 * exposed as LinkMapper, each time it is invoked.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.LinkMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LinkMapperFactory : Function2<Scope, ParametersHolder, LinkMapper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LinkMapper = LinkMapperImpl()
}
