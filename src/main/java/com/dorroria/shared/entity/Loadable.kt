package com.dorroria.shared.entity

import android.os.Parcelable

/**
 * Implementers must be Parcelable and supply a non-null id through getId.
 */
interface Loadable : Parcelable {
    fun setLoading(loading: Boolean)
    fun getId(): String
}
