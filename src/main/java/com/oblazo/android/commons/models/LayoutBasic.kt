package com.oblazo.android.commons.models

/**
 * Layout of plain pushes chosen in the configuration; value is what the preferences store.
 */
enum class LayoutBasic(val value: Int?) {
    basic_native(0),
    custom(1)
}
