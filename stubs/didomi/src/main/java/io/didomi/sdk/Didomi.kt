/*
 * Stand-in for the Didomi consent SDK (io.didomi.sdk:android), which is not served here. Only the
 * members the app calls. No server: the notice and the preferences are plain dialogs over the
 * purposes and vendors below, the user's choice is kept in the default shared preferences (with
 * the IAB keys a consent tool writes there) and read back as the current user status.
 */
package io.didomi.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class Didomi private constructor() {

    class PurposeStatus(val id: String, val enabled: Boolean)
    class VendorStatus(val id: String, val enabled: Boolean)
    class CurrentUserStatus(
        val purposes: Map<String, PurposeStatus>,
        val vendors: Map<String, VendorStatus>,
        val consentString: String?
    )

    private var preferences: SharedPreferences? = null
    private var failed = false
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val errorCallbacks = mutableListOf<DidomiCallable>()
    private val listeners = mutableListOf<EventListener>()
    private var notice: AlertDialog? = null
    private var preferencesDialog: AlertDialog? = null

    /** A blank API key fails, as the SDK can't load its notice without one. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (parameters.apiKey.isBlank()) {
            failed = true
            errorCallbacks.toList().also { errorCallbacks.clear() }.forEach { it.call() }
            return
        }
        preferences = application.getSharedPreferences(
            application.packageName + "_preferences", Context.MODE_PRIVATE
        )
        readyCallbacks.toList().also { readyCallbacks.clear() }.forEach { it.call() }
    }

    fun onReady(callback: DidomiCallable) {
        if (preferences != null) callback.call() else readyCallbacks.add(callback)
    }

    fun onError(callback: DidomiCallable) {
        if (failed) callback.call() else errorCallbacks.add(callback)
    }

    val currentUserStatus: CurrentUserStatus
        get() {
            val prefs = preferences ?: throw DidomiNotReadyException()
            val purposes = prefs.getStringSet(KEY_PURPOSES, emptySet())!!
            val vendors = prefs.getStringSet(KEY_VENDORS, emptySet())!!
            return CurrentUserStatus(
                PURPOSES.associateWith { PurposeStatus(it, it in purposes) },
                VENDORS.associateWith { VendorStatus(it, it in vendors) },
                prefs.getString(KEY_TC_STRING, null)
            )
        }

    /** Consent is collected until the user has made a choice. */
    fun shouldConsentBeCollected(): Boolean =
        preferences?.contains(KEY_TC_STRING) == false

    fun isNoticeVisible(): Boolean = notice != null

    fun isPreferencesVisible(): Boolean = preferencesDialog != null

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    /** Agree to all, disagree to all, or open the preferences. */
    fun showNotice(activity: Activity) {
        if (notice != null) return
        notice = AlertDialog.Builder(activity)
            .setMessage("Nosotros y nuestros socios usamos cookies para analítica y publicidad.")
            .setCancelable(false)
            .setPositiveButton("Aceptar") { _, _ -> save(PURPOSES, VENDORS); hideNotice() }
            .setNegativeButton("Rechazar") { _, _ -> save(emptyList(), emptyList()); hideNotice() }
            .setNeutralButton("Ajustes") { _, _ -> showPreferences(activity); hideNotice() }
            .show()
        listeners.toList().forEach { it.showNotice(ShowNoticeEvent()) }
    }

    private fun hideNotice() {
        notice?.dismiss()
        notice = null
        listeners.toList().forEach { it.hideNotice(HideNoticeEvent()) }
    }

    /** One switch a purpose, the current choice checked; saving enables the vendors if any purpose is. */
    fun showPreferences(activity: Activity) {
        if (preferencesDialog != null) return
        val status = currentUserStatus
        val checked = PURPOSES.map { status.purposes.getValue(it).enabled }.toBooleanArray()
        preferencesDialog = AlertDialog.Builder(activity)
            .setTitle("Preferencias de privacidad")
            .setCancelable(false)
            .setMultiChoiceItems(PURPOSES.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("Guardar") { _, _ ->
                val purposes = PURPOSES.filterIndexed { index, _ -> checked[index] }
                save(purposes, if (purposes.isEmpty()) emptyList() else VENDORS)
                hidePreferences()
            }
            .show()
        listeners.toList().forEach { it.showPreferences(ShowPreferencesEvent()) }
    }

    private fun hidePreferences() {
        preferencesDialog?.dismiss()
        preferencesDialog = null
        listeners.toList().forEach { it.hidePreferences(HidePreferencesEvent()) }
    }

    private fun save(purposes: List<String>, vendors: List<String>) {
        preferences!!.edit()
            .putStringSet(KEY_PURPOSES, purposes.toSet())
            .putStringSet(KEY_VENDORS, vendors.toSet())
            .putString(KEY_TC_STRING, purposes.joinToString(".") + "~" + vendors.joinToString("."))
            .putString(KEY_ADDITIONAL_CONSENT, "1~" + vendors.joinToString("."))
            .apply()
    }

    companion object {
        /** What the notice asks for: the purposes and the vendors the app reads. */
        private val PURPOSES = listOf("cookies", "analytics", "advertising")
        private val VENDORS = listOf("adobe-audience-manager", "comscore")
        private const val KEY_PURPOSES = "didomi_enabled_purposes"
        private const val KEY_VENDORS = "didomi_enabled_vendors"
        private const val KEY_TC_STRING = "IABTCF_TCString"
        private const val KEY_ADDITIONAL_CONSENT = "IABTCF_AddtlConsent"
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
