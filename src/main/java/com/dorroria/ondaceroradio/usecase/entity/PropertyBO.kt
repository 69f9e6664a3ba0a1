/*
 * Holds one property entry where url is required and every other field may be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PropertyBO(val url: String, val type: String?, val name: String?, val urlDetail: String?, val href: String?, val defaultStation: String?)
