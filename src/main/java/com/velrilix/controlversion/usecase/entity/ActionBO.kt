/*
 * Names four possible outcomes of a version check.
 */
package com.velrilix.controlversion.usecase.entity

enum class ActionBO{
    SHOULD_UPDATE,
    MUST_UPDATE,
    OK,
    WHITE_LIST
}
