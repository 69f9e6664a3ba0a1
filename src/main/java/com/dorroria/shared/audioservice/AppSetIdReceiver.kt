/*
 * Takes the id string from the app-set id info and passes it to the callback.
 */
package com.dorroria.shared.audioservice

import com.google.android.gms.appset.AppSetIdInfo

internal class AppSetIdReceiver(
    private val callback: (String) -> Unit
) : (AppSetIdInfo) -> Unit {
    override fun invoke(appSetIdInfo: AppSetIdInfo) {
        callback(appSetIdInfo.id)
    }
}
