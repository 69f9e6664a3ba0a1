/*
 * Declares a class with no body, so it holds no state or behavior.
 */
package com.devbrackets.android.exomedia.util

class CustomActionReceiverActions
