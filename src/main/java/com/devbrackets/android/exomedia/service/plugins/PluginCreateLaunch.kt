/*
 * Wraps LaunchData as a Parcelable plugin descriptor whose parcel holds just that one object.
 * CREATOR reads it back through ParcelableExtras on Android 13 and later, and otherwise through an
 * untyped readParcelable followed by a safe cast.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.launch.LaunchData

class PluginCreateLaunch(
    val launchData: LaunchData
) : PluginAbstractInfo() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchData, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PluginCreateLaunch> {
        override fun createFromParcel(parcel: Parcel): PluginCreateLaunch {
            val launchData = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ParcelableExtras.readLaunchData(parcel, LaunchData::class.java.classLoader)
            } else {
                parcel.readParcelable<Parcelable>(LaunchData::class.java.classLoader) as? LaunchData
            }

            // The !! throws NullPointerException when the parcel held null or something that is
            // not LaunchData.
            return PluginCreateLaunch(launchData!!)
        }

        override fun newArray(size: Int): Array<PluginCreateLaunch?> = arrayOfNulls(size)
    }
}
