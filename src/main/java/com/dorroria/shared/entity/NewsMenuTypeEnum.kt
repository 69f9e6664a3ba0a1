/*
 * Two menu kinds a NewsMenuItemVO can carry: news list or local news list.
 */
package com.dorroria.shared.entity

enum class NewsMenuTypeEnum {
    TYPE_NEWS_LIST,
    TYPE_NEWS_LOCAL_LIST
}
