/*
 * Wraps VastReaderData as a Parcelable plugin descriptor. writeToParcel stores only that object,
 * and createFromParcel restores it. Android 13 and later read it through ParcelableExtras, while
 * earlier versions call readParcelable and cast with as?.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData

class PluginCreateVastReader(
    val vastReaderData: VastReaderData
) : PluginAbstractInfo() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(vastReaderData, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PluginCreateVastReader> {
        override fun createFromParcel(parcel: Parcel): PluginCreateVastReader {

            val vastReaderData = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ParcelableExtras.readVastReaderData(parcel, VastReaderData::class.java.classLoader)
            } else {
                parcel.readParcelable<Parcelable>(VastReaderData::class.java.classLoader) as? VastReaderData
            }

            // If the stored value is null or of another type, the cast yields null and !! throws
            // NullPointerException.
            return PluginCreateVastReader(vastReaderData!!)
        }

        override fun newArray(size: Int): Array<PluginCreateVastReader?> = arrayOfNulls(size)
    }
}
