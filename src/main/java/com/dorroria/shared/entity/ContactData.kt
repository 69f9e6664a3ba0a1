package com.dorroria.shared.entity

/**
 * Every getter returns a star-projected list, so elements read back only as Any?.
 */
interface ContactData {
    fun getEmails(): List<*>
    fun getPhones(): List<*>
    fun getAddresses(): List<*>
    fun getWebsites(): List<*>
    fun getSocialLinks(): List<*>
}
