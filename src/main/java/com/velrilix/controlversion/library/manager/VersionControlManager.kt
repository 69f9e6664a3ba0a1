/*
 * Public entry point: Builder.build initializes the library's own Koin container, then creates a
 * manager that holds the current version and address. getVersionControl hands that data to an
 * injected dispatcher, which answers through the callback, and clearVersionControl tears the
 * dispatcher down.
 */
package com.velrilix.controlversion.library.manager

import android.content.Context
import com.velrilix.controlversion.library.di.customKoin.CustomKoin
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.koin.core.component.inject

class VersionControlManager(builder: Builder) :
    CustomKoinComponent {

    private val versionControlManagerData: VersionControlManagerData = VersionControlManagerData(builder.currentVersion, builder.versionControlUrl)

    /**
     * Koin's inject is lazy, so the dispatcher is resolved on first use, after build has
     * initialized the container.
     */
    private val versionControlDispatcher: VersionControlDispatcher by inject()

    /**
     * To use this function it is mandatory to put the urlAddress and the currentVersion fields in the builder constructor
     */
    fun getVersionControl(versionControlResult: (VersionControlResult) -> Unit) {
        // Throws IllegalStateException when the container is not ready.
        check(isKoinInitialized()) { "Version Control Manager must be initialized before getting version control" }
        versionControlDispatcher.getVersionControlEnum(versionControlManagerData) { versionControlResult(it) }
    }

    /**
     * Destroys the version control dispatcher
     */
    fun clearVersionControl() {
        versionControlDispatcher.destroyDispatcher()
    }

    class Builder(
        internal val context: Context,
        internal val versionControlUrl: String,
        internal val currentVersion: String
    ) {

        /**
         * Synchronized on this builder instance, so concurrent build calls on it run the
         * initialization one at a time.
         */
        @Synchronized
        fun build(): VersionControlManager {
            CustomKoin.init(context)
            return VersionControlManager(this)
        }

    }


}
