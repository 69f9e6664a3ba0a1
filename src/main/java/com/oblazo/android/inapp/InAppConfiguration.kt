/*
 * Holds the module's settings and copies them into shared preferences. Builder creates the
 * instance with the app key and the DEBUG log level, and its setters change fields in place. build
 * returns that same object, and updateConfiguration(context) must then be called to persist it.
 * Product name, product version, maintenance window and sync time are written only when nothing is
 * stored yet, so later configurations do not replace them. Log level, InApp API URL, location
 * settings and the cypher flag are rewritten on every call.
 */
package com.oblazo.android.inapp

import android.content.Context
import com.oblazo.android.commons.CoreConfiguration
import com.oblazo.android.commons.models.LogLevel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import com.oblazo.android.inapp.Utils.ServiceUtils
import java.lang.reflect.InvocationTargetException

/**
 * Configuration class for the module
 */
class InAppConfiguration : CoreConfiguration {

    /**
     * Default InApp API URL. setUrlInAppApi replaces it, and updateConfiguration stores it on
     * every call.
     */
    private var urlInAppApi: String = "https://device-api.inapp-service.example/v2"

    constructor(): super() {
        // Default product name. updateConfiguration may switch it to "harmony" on the first call.
        this.productName= "android"
        this.productVersion = ""
    }

    /**
     * Function to update values from configuration
     */
    override fun updateConfiguration(context: Context){
        this.defaultActivity?.let {
            // Written only when it differs from the saved value, so repeated identical calls skip
            // the write.
            if (CorePreferenceUtils.getDefaultActivity(context) == null ||
                CorePreferenceUtils.getDefaultActivity(context) != this.defaultActivity
            ) {
                CorePreferenceUtils.setDefaultActivity(context, this.defaultActivity)
            }
        }
        // The app key is rewritten on every call whenever it is set.
        this.appKey?.let {
            CorePreferenceUtils.setAppKey(context, this.appKey)
        }
        this.productName?.let {
            // Platform detection runs only while no product name is stored, so the result of the
            // first call sticks.
            if (CorePreferenceUtils.getProductName(context) == null) {
                if (!ServiceUtils.isGoogleServicesEnabled(context)) {
                    // When Google services are unavailable, the HMS utility class is looked up by
                    // name through reflection. If it is not found, the harmony flag is left
                    // unwritten and the name stays as configured.
                    val hmsUtilsKt = Utils.isImplementedClass("com.oblazo.android.hms.utils.HMSUtils")
                    if (hmsUtilsKt != null) {
                        try {
                            // Any of the three reflection failures caught below records harmony as
                            // disabled and keeps the configured name.
                            val isEnabled: Boolean = hmsUtilsKt.getDeclaredMethod("isHarmonyEnabled", Context::class.java).invoke(hmsUtilsKt, context) as Boolean
                            if (isEnabled) {
                                CorePreferenceUtils.setHarmonyEnabled(context, true)
                                // Replaces the builder's name, so the value persisted below is
                                // "harmony".
                                this.productName = "harmony"
                            } else {
                                CorePreferenceUtils.setHarmonyEnabled(context, false)
                            }
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        }catch (e: InvocationTargetException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        }catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        }
                    }
                } else {
                    CorePreferenceUtils.setHarmonyEnabled(context, false)
                }
                // Example: the first call stores "android" (or "harmony"). A later configuration
                // built with setProductName("x") leaves "android" stored.
                CorePreferenceUtils.setProductName(context, this.productName)
            }
        }
        this.productVersion?.let {
            if (CorePreferenceUtils.getProductVersion(context) == null) {
                CorePreferenceUtils.setProductVersion(context, this.productVersion)
            }
        }
        // Zero counts as unset. Example: if the stored value is 0, this configuration's
        // serviceSyncTime is written; if it is 30, it is left as is.
        if (CorePreferenceUtils.getServiceSyncTime(context) == 0) {
            CorePreferenceUtils.setServiceSyncTime(context, this.serviceSyncTime)
        }
        if (CorePreferenceUtils.getMaintenanceStart(context) == null) {
            CorePreferenceUtils.setMaintenanceStart(context, this.maintenanceStart)
        }
        if (CorePreferenceUtils.getMaintenanceEnd(context) == null) {
            CorePreferenceUtils.setMaintenanceEnd(context, this.maintenanceEnd)
        }
        // From here on, writes are unconditional, so the most recent configuration always wins for
        // these values.
        CorePreferenceUtils.setLogLevel(context, this.logLevel)
        InAppPreferenceUtils.setInAppApiURL(context, this.urlInAppApi)
        CorePreferenceUtils.setLocationEnabled(context, this.locationEnabled)
        CorePreferenceUtils.setLocationAccuracy(context, this.locationAccuracy)
        CorePreferenceUtils.setLocationDistance(context, this.locationDistance)
        CorePreferenceUtils.setLocationUpdateMinutes(context, this.locationUpdateMinutes)
        CorePreferenceUtils.setAvoidCypher(context, this.avoidCypher)
    }

    /**
     * Builder class for configuration
     */
    class Builder(appKey: String){

        /**
         * A single mutable instance. build returns it without copying, so setters called after
         * build still change the returned configuration.
         */
        var configuration: InAppConfiguration

        init {
            this.configuration = InAppConfiguration()
            this.configuration.appKey = appKey
            // DEBUG stays the log level unless setLogDebug changes it.
            this.configuration.logLevel = LogLevel.DEBUG
        }

        /**
         * Function to obtain the configuration
         * @return [InAppConfiguration]
         */
        fun build(): InAppConfiguration{
            return this.configuration
        }

        /**
         * Function to set permission to location automatically
         */
        fun setAutoRequestPermissionLocation(autoRequestPermissionLocation: Boolean): Builder {
            configuration.autoRequestPermissionLocation = autoRequestPermissionLocation
            return this
        }

        /**
         * Function to set permission to telephony automatically
         */
        fun setAutoRequestPermissionTelephony(autoRequestPermissionTelephony: Boolean): Builder {
            configuration.autoRequestPermissionTelephony = autoRequestPermissionTelephony
            return this
        }

        /**
         * Function to avoid cypher
         */
        fun setAvoidCypher(avoidCypher: Boolean): Builder {
            configuration.avoidCypher = avoidCypher
            return this
        }

        /**
         * Function to add the activity name as default
         * @param defaultActivity String activity name as default
         */
        fun setDefaultActivity(defaultActivity: String): Builder{
            configuration.defaultActivity = defaultActivity
            return this
        }

        /**
         * Function to set to use location or not
         * @param isLocationEnabled Boolean
         */
        fun setLocationEnabled(isLocationEnabled: Boolean): Builder {
            configuration.locationEnabled = isLocationEnabled
            // Enabling fills in preset accuracy (50), distance (100) and update interval (10
            // minutes). Disabling only clears the flag and leaves earlier values in place.
            if (isLocationEnabled) {
                configuration.locationAccuracy = 50
                configuration.locationDistance = 100
                configuration.locationUpdateMinutes = 10
            }
            return this
        }

        /**
         * Function to add the Log level
         * @param level [LogLevel] level of the logging
         */
        fun setLogDebug(level: LogLevel): Builder {
            configuration.logLevel = level
            return this
        }

        /**
         * Function to add the product name
         * @param productName String product name
         */
        fun setProductName(productName: String): Builder{
            configuration.productName= (productName)
            return this
        }

        /**
         * Function to add the app version
         * @param productVersion String app version
         */
        fun setProductVersion(productVersion: String): Builder{
            configuration.productVersion = (productVersion)
            return this
        }

        /**
         * Function to set the device API url
         * @param urlDeviceApi URL
         */
        fun setUrlDeviceApi(urlDeviceApi: String): Builder{
            configuration.urlDeviceApi = urlDeviceApi
            return this
        }

        /**
         * Function to set the InApp API url
         * @param urlInAppApi URL
         */
        fun setUrlInAppApi(urlInAppApi: String): Builder{
            // Only this URL, not urlDeviceApi, is written by updateConfiguration in this class.
            configuration.urlInAppApi = urlInAppApi
            return this
        }

    }

}
