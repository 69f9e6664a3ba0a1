/*
 * Three kinds of on-demand tab: programs, podcast and local.
 */
package com.dorroria.shared.entity

enum class OnDemandTabTypeEnum {
    TYPE_PROGRAMS,
    TYPE_PODCAST,
    TYPE_LOCAL
}
