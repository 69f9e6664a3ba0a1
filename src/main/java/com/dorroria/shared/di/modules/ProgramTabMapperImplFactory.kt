/*
 * Builds ProgramTabMapperImpl for Koin with no constructor arguments, and the companion holds one
 * reusable factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ProgramTabMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProgramTabMapperImplFactory : Function2<Scope, ParametersHolder, ProgramTabMapperImpl> {
  /**
   * A new mapper is constructed on each call.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ProgramTabMapperImpl = ProgramTabMapperImpl(
      )


  companion object {
    val instance : ProgramTabMapperImplFactory = ProgramTabMapperImplFactory()
  }
}
