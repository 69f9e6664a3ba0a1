/*
 * Registers one shared VersionControlDatasourceCloudImpl, resolvable by its interface, whose
 * constructor argument Koin resolves by type.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloud
import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloudImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val datasourceModule = module {
    single { VersionControlDatasourceCloudImpl(get()) } bind VersionControlDatasourceCloud::class
}
