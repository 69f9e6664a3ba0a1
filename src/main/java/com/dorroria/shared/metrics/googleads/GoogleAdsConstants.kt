/*
 * An empty class with no members or constants.
 */
package com.dorroria.shared.metrics.googleads

class GoogleAdsConstants
