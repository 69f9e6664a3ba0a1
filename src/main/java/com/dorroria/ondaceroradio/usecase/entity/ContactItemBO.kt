/*
 * One entry of a contact channel in ContactDataBO: its data and its name.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ContactItemBO(
    val data: String,
    val name: String
)
