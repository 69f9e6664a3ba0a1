package com.oblazo.android.hms.utils

import android.content.Context
import android.content.pm.PackageManager
import com.oblazo.android.push.utils.ServiceUtils

/**
 * HMS helpers the Huawei service and the configurations (by reflection) call. A Huawei token is
 * registered as the push module registers an FCM one: stored, sent with PUT /device, then broadcast.
 */
object HMSUtils {

    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    /** Whether the device has Huawei Mobile Services (HMS Core) to take the place of Google's. */
    @JvmStatic
    fun isHarmonyEnabled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun registerPushToken(context: Context, token: String?, state: Int) {
        ServiceUtils.registerPushToken(context, token, state)
    }
}
