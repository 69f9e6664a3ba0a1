package com.oblazo.android.commons.models

/**
 * Layout a push asks for; written to and read from JSON by name.
 */
enum class Layout {
    layout_native,
    half_width,
    full_width,
    custom
}
