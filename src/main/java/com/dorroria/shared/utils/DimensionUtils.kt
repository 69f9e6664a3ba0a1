package com.dorroria.shared.utils

/**
 * This object declares no members.
 */
object DimensionUtils
