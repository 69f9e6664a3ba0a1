/*
 * Gathers the library's Koin modules into one list, which CustomKoin.init loads into the library's
 * own Koin application.
 */
package com.velrilix.controlversion.library.di

import com.velrilix.controlversion.library.di.modules.dispatcherModule
import com.velrilix.controlversion.library.di.modules.managerModule
import com.velrilix.controlversion.library.di.modules.mapperModule
import com.velrilix.controlversion.usecase.di.UseCaseModuleKoinInitialization
import org.koin.core.module.Module

internal object LibraryModuleKoinInitialization {

    /**
     * Builds a new list on each call, with the mapper, manager and dispatcher modules first and
     * the use case and data modules appended after them.
     */
    fun getLibraryModules(): List<Module> {
        val modules = ArrayList<Module>()
        modules.add(mapperModule)
        modules.add(managerModule)
        modules.add(dispatcherModule)
        modules.addAll(UseCaseModuleKoinInitialization.useCaseAndDataModules)
        return modules
    }


}
