/*
 * Abstract action base whose one nested open subtype, CanLaunchPostrollAction, adds no members.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

abstract class FreeWheelAction {
    open class CanLaunchPostrollAction : FreeWheelAction()
}
