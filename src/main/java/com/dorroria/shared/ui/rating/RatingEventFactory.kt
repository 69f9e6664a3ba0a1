/*
 * An empty class that the Keep annotation preserves through code shrinking.
 */
package com.dorroria.shared.ui.rating

import androidx.annotation.Keep

@Keep
class RatingEventFactory {
}
