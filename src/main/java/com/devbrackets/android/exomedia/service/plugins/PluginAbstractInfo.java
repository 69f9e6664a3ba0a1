/*
 * Abstract base that marks plugin setup objects as both Parcelable and Serializable; it adds no
 * members.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcelable;

import java.io.Serializable;

import kotlinx.android.parcel.Parcelize;

@Parcelize
public abstract class PluginAbstractInfo implements Parcelable, Serializable {

}
