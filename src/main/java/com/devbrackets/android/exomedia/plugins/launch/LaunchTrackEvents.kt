/*
 * Declares an empty class with no members or behavior.
 */
package com.devbrackets.android.exomedia.plugins.launch

class LaunchTrackEvents
