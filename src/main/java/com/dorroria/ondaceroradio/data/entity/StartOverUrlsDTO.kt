/*
 * Gson sets androidUrl by reflection, while other Kotlin code can only read it.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

class StartOverUrlsDTO {
    @SerializedName("androidUrl")
    var androidUrl: String? = null
        private set
}
