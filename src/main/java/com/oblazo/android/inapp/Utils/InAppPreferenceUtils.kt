package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils

/**
 * Shared preferences of the inApp module
 */
object InAppPreferenceUtils : CorePreferenceUtils() {

    /**Oblazo has the prefs stored here*/
    private const val PREFS_NAME = "com.oblazo.inapp.prefs"
    /**InApp shows the url for api*/
    private const val PREFS_INAPP_API_URL = "com.oblazo.inapp.prefs.InAppApiURL"
    /**InApp enabled flag*/
    private const val PREFS_INAPP_ENABLED = "com.oblazo.inapp.prefs.inAppEnabled"
    /**InApp shows inApp to show one time*/
    private const val PREFS_INAPP_SHOW_ONCE = "com.oblazo.inapp.prefs.inAppShowOnce"
    /**InApp shows the number of times clicked for an inApp*/
    private const val PREFS_INAPP_TIMES_CLICKED = "com.oblazo.inapp.prefs.inAppTimesClicked"
    /**InApp shows the number of times showed for an inApp*/
    private const val PREFS_INAPP_WAS_SHOWN = "com.oblazo.inapp.prefs.inAppWasShown"
    /**InApp shows the dismiss forever (Never show again) for an inApp*/
    private const val PREFS_INAPP_DISMISS_FOREVER = "com.oblazo.inapp.prefs.inAppDismissForever"
    /**InApp shows the topic list of the user for an inApp*/
    private const val PREFS_INAPP_TOPIC_LIST = "com.oblazo.inapp.prefs.inAppTopicList"

    /** Get InApp type enabled
     * @param context The context.
     * @return Boolean value.
     */
    fun getInAppEnabled(context: Context?) : Boolean {
        return getBoolean(context, PREFS_INAPP_ENABLED)
    }

    /** Set InApp type enabled
     * @param context The context.
     * @param value Boolean value to set.
     * @return Boolean.
     */
    fun setInAppEnabled(context: Context?, value : Boolean) : Boolean{
        return setBoolean(context, PREFS_INAPP_ENABLED, value)
    }

    /** Get InApp number of times clicked
     * @param context The context.
     * @return String value.
     */
    fun getInAppTimesClicked(context: Context?) : String? {
        return getString(context, PREFS_INAPP_TIMES_CLICKED)
    }

    /** Set InApp number of times clicked
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppTimesClicked(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_TIMES_CLICKED, value)
    }

    /** Get InApp number of times showed
     * @param context The context.
     * @return String value.
     */
    fun getInAppWasShown(context: Context?) : String? {
        return getString(context, PREFS_INAPP_WAS_SHOWN)
    }

    /** Set InApp number of times showed
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppWasShown(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_WAS_SHOWN, value)
    }

    /** Get InApp show once inApps
     * @param context The context.
     * @return String value.
     */
    fun getInAppShowOnce(context: Context?) : String? {
        return getString(context, PREFS_INAPP_SHOW_ONCE)
    }

    /** Set InApp show once inApps
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppShowOnce(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_SHOW_ONCE, value)
    }

    /** Get InApp dismiss forever inApps
     * @param context The context.
     * @return String value.
     */
    fun getInAppDismissForever(context: Context?) : String? {
        return getString(context, PREFS_INAPP_DISMISS_FOREVER)
    }

    /** Set InApp dismiss forever inApps
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppDismissForever(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_DISMISS_FOREVER, value)
    }

    /** Get InApp list of the topics from user
     * @param context The context.
     * @return String value.
     */
    fun getInAppTopicList(context: Context?) : String? {
        return getString(context, PREFS_INAPP_TOPIC_LIST)
    }

    /** Set InApp list of the topics from user
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppTopicList(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_TOPIC_LIST, value)
    }

    /** Get InApp api url from configuration
     * @param context The context.
     * @return String value.
     */
    fun getInAppApiURL(context: Context?) : String? {
        return getString(context, PREFS_INAPP_API_URL)
    }

    /** Set InApp api url from configuration
     * @param context The context.
     * @param value String value to set.
     * @return Boolean.
     */
    fun setInAppApiURL(context: Context?, value: String?) : Boolean{
        return setString(context, PREFS_INAPP_API_URL, value)
    }
}
