package com.dorroria.shared.utils

import android.content.Context

/**
 * Only holds the given context, which the launch manager reads for the connection type.
 */
class CustomConnectionManager(
    val context: Context
)
