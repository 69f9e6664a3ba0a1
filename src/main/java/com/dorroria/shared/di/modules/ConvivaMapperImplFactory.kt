/*
 * Supplies a mapper that needs no dependencies, and the companion holds the one factory object.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ConvivaMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConvivaMapperImplFactory : Function2<Scope, ParametersHolder, ConvivaMapperImpl> {
  /**
   * The scope is never read, so this succeeds even when p1 has no other definitions.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ConvivaMapperImpl = ConvivaMapperImpl()


  companion object {
    val instance : ConvivaMapperImplFactory = ConvivaMapperImplFactory()
  }
}
