/*
 * Carries a secured key string alongside its secured data string.
 */
package com.oblazo.android.commons.models

data class KeyExchange(
    val securedKey: String,
    val securedData: String
)
