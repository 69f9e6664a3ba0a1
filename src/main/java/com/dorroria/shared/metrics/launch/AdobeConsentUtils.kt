package com.dorroria.shared.metrics.launch

import io.didomi.sdk.Didomi

/**
 * Checks Adobe Audience Manager consent against the consent SDK's current user status.
 */
class AdobeConsentUtils {
    fun isAdobeAudienceConsented(didomi: Didomi): Boolean {
        // Check if Adobe Audience is enabled (not necessarily granted)
        val adobeAudienceManager = didomi.currentUserStatus.vendors["adobe-audience-manager"]
        // A missing vendor entry counts the same as a disabled one.
        if (adobeAudienceManager == null || adobeAudienceManager.enabled.not()) { //disabled
            return false
        }

        // Check if all the purposes has been granted by the user
        val purposes = didomi.currentUserStatus.purposes
        // Every purpose must be enabled. A single disabled purpose returns false.
        if (purposes.isNotEmpty()) {
            for (entry in purposes) {
                if (entry.value!!.enabled.not()) {
                    return false
                }
            }
        } else { //user has not Consent needed
            return true
        }

        return true
    }
}
