/*
 * Parcelable item with an id and a loading flag.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

interface Loadable : Parcelable {
    var isLoading: Boolean
    val id: String

    /**
     * JvmName avoids a clash with the isLoading property's generated setter.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("changeLoading")
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("readId")
    fun getId(): String = id
}
