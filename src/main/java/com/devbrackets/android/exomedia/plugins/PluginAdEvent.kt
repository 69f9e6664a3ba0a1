/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.devbrackets.android.exomedia.plugins

class PluginAdEvent
