package com.oblazo.android.commons.models

/**
 * Information of the device.
 */
open class CoreDevice {

    //region Variables
    /**
     * OS Name
     */
    var osName: String? = null
    /**
     * OS Version
     */
    var osVersion: String? = null
    /**
     * Device Model
     */
    var deviceModel: String? = null
    /**
     * Device Type
     */
    var deviceType: String? = null
    /**
     * Device Brand
     */
    var deviceBrand: String? = null
    /**
     * Locale
     */
    var locale: String? = null
    /**
     * Persistent Code
     */
    var persistentCode: String? = null
        /**
         * Any code can read it, but only code inside CoreDevice can assign it. Subclasses and
         * callers cannot. Unlike most fields here, it has no JSON key constant in the companion
         * object.
         */
        private set
    /**
     * App Version
     */
    var appVersion: String? = null
    /**
     * External Code
     */
    var externalCode: String? = null
    /**
     * Product Name
     */
    var productName: String? = null
    /**
     * Product Version
     */
    var productVersion: String? = null
    /**
     * Mobile Operator
     */
    var operator: String? = null
    /**
     * Time Offset
     */
    var timeOffset: Int? = null
    /**
     * Time Zone
     */
    var timeZone: String? = null
    /**
     * Version
     */
    var version: String? = null
    /**
     * Platform
     */
    var platform: String? = null
    /**
     * Enabled
     */
    var enabled: Boolean = false
    //endregion Variables

    companion object {

        //region Constants
        /**
         * JSON_OS_NAME value
         */
        const val JSON_OS_NAME = "osName"
        /**
         * JSON_OS_VERSION value
         */
        const val JSON_OS_VERSION = "osVersion"
        /**
         * JSON_DEVICE_MODEL value
         */
        const val JSON_DEVICE_MODEL = "deviceModel"
        /**
         * JSON_DEVICE_TYPE value
         */
        const val JSON_DEVICE_TYPE = "deviceType"
        /**
         * JSON_DEVICE_BRAND value
         */
        const val JSON_DEVICE_BRAND = "deviceBrand"
        /**
         * JSON_LOCALE value
         */
        const val JSON_LOCALE = "locale"
        /**
         * JSON_PLATFORM value
         */
        const val JSON_PLATFORM = "platform"
        /**
         * JSON_EXTERNAL_CODE value
         */
        const val JSON_EXTERNAL_CODE = "externalCode"
        /**
         * JSON_PRODUCT_NAME value
         */
        const val JSON_PRODUCT_NAME = "productName"
        /**
         * JSON_PRODUCT_VERSION value
         */
        const val JSON_PRODUCT_VERSION = "productVersion"
        /**
         * JSON_APP_VERSION value
         */
        const val JSON_APP_VERSION = "appVersion"
        /**
         * JSON_OPERATOR value
         */
        const val JSON_OPERATOR = "operator"
        /**
         * JSON_TIME_OFFSET value
         */
        const val JSON_TIME_OFFSET = "timeOffset"
        /**
         * JSON_TIME_ZONE value
         */
        const val JSON_TIME_ZONE = "timeZone"
        /**
         * JSON_VERSION value
         */
        const val JSON_VERSION = "version"
        /**
         * JSON_ENABLED value
         */
        const val JSON_ENABLED = "enabled"
        //endregion Constants
    }
}
