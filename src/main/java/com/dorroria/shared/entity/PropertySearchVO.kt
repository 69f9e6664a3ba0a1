/*
 * Holds one search entry: its entity category, url and display name.
 */
package com.dorroria.shared.entity

data class PropertySearchVO(
        val entityType: PropertySearchEntityTypeEnum,
        val url: String,
        val name: String
)
