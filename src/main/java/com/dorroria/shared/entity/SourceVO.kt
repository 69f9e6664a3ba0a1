/*
 * Pairs a source's src string with its type string.
 */
package com.dorroria.shared.entity

data class SourceVO(val src: String, val type: String)
