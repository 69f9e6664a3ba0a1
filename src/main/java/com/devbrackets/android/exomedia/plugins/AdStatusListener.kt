package com.devbrackets.android.exomedia.plugins

/**
 * Marker interface without members.
 */
interface AdStatusListener
