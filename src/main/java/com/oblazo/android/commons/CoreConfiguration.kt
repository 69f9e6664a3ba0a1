package com.oblazo.android.commons

import android.content.Context
import com.oblazo.android.commons.models.LogLevel

/**
 * Configuration for the core module.
 */
abstract class CoreConfiguration
{
    //region Variables
    /**
     * AppKey of the application.
     */
    var appKey: String? = null
    /**
     * Enabled state.
     */
    var enabled = 0
    /**
     * Default Activity Name
     */
    var defaultActivity: String? = null
    /**
     * Location Enabled
     */
    var locationEnabled = false
    /**
     * Location Distance
     */
    var locationDistance = 0
    /**
     * Location Accuracy
     */
    var locationAccuracy:Int = 0
    /**
     * Location Update Minutes
     */
    var locationUpdateMinutes = 0
    /**
     * Avoid Cypher
     */
    var avoidCypher = false
    /**
     * Service Sync Time
     */
    var serviceSyncTime = 1
    /**
     * Product Name
     */
    var productName: String? = null
    /**
     * Product Version
     */
    var productVersion: String? = null
    /**
     * Start maintenance time
     */
    var maintenanceStart: String = "01:00"
    /**
     * End maintenance time
     */
    var maintenanceEnd: String = "05:00"
    /**
     * Log Level, used to indicate which level of logs to display
     */
    var logLevel: LogLevel = LogLevel.DEBUG
    /**
     * Url of the device API
     */
    var urlDeviceApi: String = "https://device-api.pushservice.example/v1"
    /**
     * Automatically request a missing Location Permission
     */
    var autoRequestPermissionLocation : Boolean = false
    /**
     * Automatically request a missing Phone Status Permission
     */
    var autoRequestPermissionTelephony : Boolean = false
    //endregion Variables

    //region Initialization
    /**
     * Update Configuration using an [context].
     */
    abstract fun updateConfiguration(context: Context)
    //endregion Initialization
}
