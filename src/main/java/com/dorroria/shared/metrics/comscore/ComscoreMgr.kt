/*
 * Once Didomi is ready, reports whether all consent purposes are enabled (true if there are none);
 * reports false on error.
 */
package com.dorroria.shared.metrics.comscore

import io.didomi.sdk.Didomi

class ComscoreMgr {
    fun whenConsentReady(didomi: Didomi, completion: (Boolean) -> Unit) {
        didomi.onReady {
            completion(didomi.currentUserStatus.purposes.values.all { it.enabled })
        }
        didomi.onError {
            completion(false)
        }
    }
}
