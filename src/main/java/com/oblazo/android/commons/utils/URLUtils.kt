package com.oblazo.android.commons.utils

import android.util.Patterns

object URLUtils {

    /**
     * True for a web address (with or without scheme); null or blank is not one.
     */
    @JvmStatic
    fun isValidURL(url: String?): Boolean = !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url).matches()
}
