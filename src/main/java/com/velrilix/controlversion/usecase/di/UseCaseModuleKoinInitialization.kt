/*
 * Gathers the Koin modules for the use-case and data layers into one list for startup.
 */
package com.velrilix.controlversion.usecase.di

import com.velrilix.controlversion.data.di.DataModuleKoinInitialization
import com.velrilix.controlversion.usecase.di.modules.mapperModule
import com.velrilix.controlversion.usecase.di.modules.useCaseModule
import org.koin.core.module.Module

internal object UseCaseModuleKoinInitialization {

    val useCaseAndDataModules: List<Module>
        get() {
            // Each access builds a fresh list in a fixed order: data modules first, then the
            // use-case module, then the mapper module.
            val list = mutableListOf<Module>()
            list.addAll(DataModuleKoinInitialization.dataModules)
            list.add(useCaseModule)
            list.add(mapperModule)

            return list
        }

}
