/*
 * Holds one search entry; entity type, url and name are all required non-null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PropertySearchBO(val entityType: String, val url: String, val name: String)
