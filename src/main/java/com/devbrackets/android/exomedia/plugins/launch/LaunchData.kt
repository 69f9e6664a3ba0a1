/*
 * Parcelable holder for the string key-value navigation data that goes with each analytics event.
 */
package com.devbrackets.android.exomedia.plugins.launch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LaunchData(val hashMapNavigationData: HashMap<String, String>) : Parcelable
