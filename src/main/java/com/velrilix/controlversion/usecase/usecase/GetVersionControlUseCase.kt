/*
 * Declares the use case that decides which update action the running version needs.
 */
package com.velrilix.controlversion.usecase.usecase

import com.velrilix.controlversion.usecase.entity.ActionBO
import io.reactivex.Single

interface GetVersionControlUseCase {

    fun getVersionControl(versionControlUrl: String, currentVersion: String): Single<ActionBO>
}
