package androidx.activity

import android.content.pm.PackageManager

/** Minifier helper: the flags of an application-info query that reads the manifest's meta-data. */
object d {
    @JvmStatic
    fun d(): PackageManager.ApplicationInfoFlags =
        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
}
