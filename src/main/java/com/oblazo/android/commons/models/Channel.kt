package com.oblazo.android.commons.models

/**
 * Enum class Channel.
 */
enum class Channel
/**
 * type is the lowercase string that names each channel.
 */
private constructor(
    /**
     * Get the channel type.
     *
     * @return type of channel requested.
     */
    val type: String) {
    /**
     * Push channel.
     */
    PUSH("push"),
    /**
     * InApp channel.
     */
    INAPP("inapp"),
    /**
     * Chat channel.
     */
    CHAT("chat")
}
