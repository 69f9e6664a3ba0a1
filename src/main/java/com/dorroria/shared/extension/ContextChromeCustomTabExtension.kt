/*
 * Picks a browser package for Custom Tabs: it lists every app that can open the URL, keeps those
 * that also expose a Custom Tabs connection service, removes two fixed package names and returns
 * the first one left, or an empty string when none remain.
 */
package com.dorroria.shared.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

fun Context.getCustomTabsPackage(url: String): String {
    val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // TIRAMISU and later take the ResolveInfoFlags overload; older versions take a plain int flag.
    val resolvedActivityList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(activityIntent,PackageManager.ResolveInfoFlags.of(0))
    } else {
        packageManager.queryIntentActivities(activityIntent,0)
    }
    val packagesSupportingCustomTabs = mutableListOf<String>()
    resolvedActivityList.forEach {
        val serviceIntent = Intent()
        serviceIntent.action = androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
        serviceIntent.setPackage(it.activityInfo.packageName)
        val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.resolveService(serviceIntent,PackageManager.ResolveInfoFlags.of(0))
        } else {
            packageManager.resolveService(serviceIntent,0)
        }
        // resolveService gives null when the package has no Custom Tabs service, so that app is
        // left out.
        if (resolveInfo != null) {
            packagesSupportingCustomTabs.add(it.activityInfo.packageName)
        }
    }

    val excludedPackages = listOf("com.android.chrome", "com.dorroria.europafmradio")
    val filteredList = packagesSupportingCustomTabs.filter { it !in excludedPackages }
    // The order is the one queryIntentActivities returned, so the first remaining match wins.
    return if (filteredList.isNotEmpty()) {
        filteredList[0]
    } else {
        ""
    }
}
