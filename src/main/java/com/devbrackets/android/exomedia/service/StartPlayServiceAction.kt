/*
 * Private singleton whose invoke leaves the given Intent unchanged.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent

private object StartPlayServiceAction: (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
