/*
 * Holds four Boolean flags and seven non-null strings; as a data class, equality and hashing
 * compare all eleven fields.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PlayerRrssBO(
        val hasTwitter: Boolean,
        val hasFacebook: Boolean,
        val hasGooglePlus: Boolean,
        val hasWhatsapp: Boolean,
        val twitter: String,
        val facebook: String,
        val googlePlus: String,
        val whatsapp: String,
        val hashtag: String,
        val via : String,
        val urlPage: String
)
