package com.dorroria.shared.utils

import android.content.Context

/**
 * Only holds the given context and declares no members.
 */
class CustomConnectionManager(
    private val context: Context
)
