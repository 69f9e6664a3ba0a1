/*
 * Pairs a setting name with its Boolean value.
 */
package com.dorroria.shared.entity

data class SettingsVO(val name: String,
                      val value: Boolean)
