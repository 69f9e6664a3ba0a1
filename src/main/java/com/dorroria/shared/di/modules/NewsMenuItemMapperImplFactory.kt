/*
 * Builds NewsMenuItemMapperImpl for Koin without reading the scope, and the companion instance is
 * the factory object a definition would use.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.NewsMenuItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsMenuItemMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsMenuItemMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  override fun invoke(p1: Scope, p2: ParametersHolder): NewsMenuItemMapperImpl =
      NewsMenuItemMapperImpl()

  companion object {
    // The class has no fields, so this single object can serve every call.
    val instance: NewsMenuItemMapperImplFactory = NewsMenuItemMapperImplFactory()
  }
}
