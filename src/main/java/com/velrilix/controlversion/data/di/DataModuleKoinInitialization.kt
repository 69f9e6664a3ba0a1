/*
 * Gathers the data layer's Koin modules into one list so they can be loaded together.
 */
package com.velrilix.controlversion.data.di

import com.velrilix.controlversion.data.di.modules.apiModule
import com.velrilix.controlversion.data.di.modules.datasourceModule
import com.velrilix.controlversion.data.di.modules.httpLoggingInterceptor
import com.velrilix.controlversion.data.di.modules.networkModule
import com.velrilix.controlversion.data.di.modules.repositoryModule

object DataModuleKoinInitialization {
    /**
     * Holds the network, API, data source and repository modules, plus httpLoggingInterceptor.
     */
    val dataModules = listOf(
        networkModule,
        apiModule,
        datasourceModule,
        repositoryModule,
        httpLoggingInterceptor
    )
}
