/*
 * Stores the push token and a layout choice through CorePreferenceUtils, under keys prefixed with
 * PREFS_NAME. The layout is kept as an int and read back as a LayoutBasic entry.
 */
package com.oblazo.android.hms.utils

import android.content.Context

import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.CorePreferenceUtils

class HMSPreferenceUtils : CorePreferenceUtils() {

    companion object {

        private const val PREFS_NAME = "com.oblazo.push.prefs"
        /**
         * Keys take the form "com.oblazo.push.prefs.pushToken".
         */
        private const val PREFS_PUSH_TOKEN = PREFS_NAME + ".pushToken"
        private const val PREFS_LAYOUT_CUSTOM = PREFS_NAME + ".layoutCustom"

        fun getPushToken(context: Context?): String? {
            return CorePreferenceUtils.getString(context, PREFS_PUSH_TOKEN)
        }

        /**
         * A null value is written as it is, and the messaging service then treats the token as
         * never stored.
         */
        fun setPushToken(context: Context?, value: String?) {
            CorePreferenceUtils.getEditor(context)?.putString(PREFS_PUSH_TOKEN, value)?.apply()
        }

        /**
         * Any stored int other than custom's value maps to basic_native, including whatever getInt
         * returns when nothing was saved.
         */
        fun getLayoutBasic(context: Context?): LayoutBasic? {
            val layout = CorePreferenceUtils.getInt(context, PREFS_LAYOUT_CUSTOM)
            return if (layout == LayoutBasic.custom.value) {
                LayoutBasic.custom
            } else {
                LayoutBasic.basic_native
            }
        }

        /**
         * The !! throws NullPointerException if the entry's value is null. The result is whatever
         * setInt reports.
         */
        fun setLayoutBasic(context: Context?, value: LayoutBasic): Boolean {
            return CorePreferenceUtils.setInt(context, PREFS_LAYOUT_CUSTOM, value.value!!)
        }
    }
}
