/*
 * Share settings per network, a has-flag and a string each, plus hashtag, via and page URL;
 * nothing nullable.
 */
package com.dorroria.shared.entity

data class PlayerRrssVO (
    val hasTwitter : Boolean,
    val hasFacebook : Boolean,
    val hasGooglePlus : Boolean,
    val hasWhatsapp : Boolean,
    val twitter : String,
    val facebook : String,
    val googlePlus : String,
    val whatsapp : String,
    val hashtag : String,
    val via : String,
    val urlPage : String
)
