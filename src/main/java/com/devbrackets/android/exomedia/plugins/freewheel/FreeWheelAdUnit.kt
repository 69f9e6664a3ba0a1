/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

class FreeWheelAdUnit {
}
