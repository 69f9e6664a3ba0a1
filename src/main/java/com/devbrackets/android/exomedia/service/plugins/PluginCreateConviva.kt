/*
 * Wraps a ConvivaConfig as a Parcelable plugin descriptor. writeToParcel writes only the config,
 * and CREATOR reads it back. On Android 13 and later CREATOR reads through ParcelableExtras, and
 * on older versions it uses readParcelable with a safe cast.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig

class PluginCreateConviva(
    val config: ConvivaConfig
) : PluginAbstractInfo() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(config, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PluginCreateConviva> {
        override fun createFromParcel(parcel: Parcel): PluginCreateConviva {

            val config = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ParcelableExtras.readConvivaConfig(parcel, ConvivaConfig::class.java.classLoader)
            } else {
                parcel.readParcelable<Parcelable>(ConvivaConfig::class.java.classLoader) as? ConvivaConfig
            }

            // A null value, or a parcelable of another type, becomes null here, so the !! throws
            // NullPointerException.
            return PluginCreateConviva(config!!)
        }

        override fun newArray(size: Int): Array<PluginCreateConviva?> = arrayOfNulls(size)
    }
}
