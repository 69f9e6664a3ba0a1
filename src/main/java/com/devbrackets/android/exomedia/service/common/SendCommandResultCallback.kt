/*
 * A (command, bundle) function that ignores both arguments and does nothing.
 */
package com.devbrackets.android.exomedia.service.common

import android.os.Bundle

internal class SendCommandResultCallback : (Int, Bundle?) -> Unit {
    override operator fun invoke(command: Int, playerBinder: Bundle?) {}
}
