/*
 * Declares the dispatcher contract: request a version-control result that is handed to a callback,
 * and tear down any subscriptions the dispatcher holds.
 */
package com.velrilix.controlversion.library.dispatcher

import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult

internal interface VersionControlDispatcher {
    fun getVersionControlEnum(versionControlManagerData: VersionControlManagerData, versionControlResult: (VersionControlResult) -> Unit)
    fun destroyDispatcher()
}
