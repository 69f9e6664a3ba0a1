/*
 * Marker interface with no members, so implementers take on no obligations.
 */
package com.devbrackets.android.exomedia.plugins.u7d.adbreak

interface AdBreakStateController
