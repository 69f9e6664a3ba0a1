/*
 * Kinds of live item; LiveItemDTO falls back to DEFAULT.
 */
package com.dorroria.ondaceroradio.data.entity

enum class LiveTypeEnum {
    DEFAULT,
    LIVE,
    NATIONAL_EVENT,
    LOCAL_EVENT
}
