/*
 * Holds the app's current version and the address queried for version-control data.
 */
package com.velrilix.controlversion.library.entity

internal data class VersionControlManagerData(val currentVersion: String, val versionControlUrlAddress: String)
