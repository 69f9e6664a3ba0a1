/*
 * Holds a three-part version as major, minor and patch integers.
 */
package com.velrilix.controlversion.usecase.entity

/**
 * Data class equality compares all three parts.
 */
data class VersionControlValueBO(
    val major: Int,
    val minor: Int,
    val patch: Int
)
