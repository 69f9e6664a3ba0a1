/*
 * Media kind of a NewsVO, whose type field may itself be null.
 */
package com.dorroria.shared.entity

enum class NewsTypeEnum {
    AUDIO,
    VIDEO,
    NONE,
    SPECIAL_ITEM
}
