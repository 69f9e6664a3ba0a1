/*
 * Immutable holder for a single integer gap value, with an empty companion object.
 */
package com.dorroria.shared.entity

data class AdsControlVO (
      val gap : Int
) {
      companion object
}
