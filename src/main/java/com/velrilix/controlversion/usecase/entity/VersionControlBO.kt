/*
 * Holds one device's version rules: minimum, actual, and optional blocked and white-listed
 * versions.
 */
package com.velrilix.controlversion.usecase.entity

data class VersionControlBO(
    val device: String,
    val min: VersionControlValueBO,
    val actual: VersionControlValueBO,
    val blocked: List<VersionControlValueBO>? = null,
    val whiteList: List<VersionControlValueBO>? = null
)
