package com.devbrackets.android.exomedia.core.listener

/**
 * A listener for responding to Ad related events.
 */
interface AdListener
