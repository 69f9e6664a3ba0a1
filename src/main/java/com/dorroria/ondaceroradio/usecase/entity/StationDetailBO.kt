/*
 * Holds full station details; unlike StationBO, every field is required and non-null, including
 * contact.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class StationDetailBO(
    //region data
    val id:String,
    val name:String,
    val frequency:String,
    val contact: ContactDataBO,
    val description:String,
    val sectionId:Long,
    val frontPageUrl:String
    //endregion
)
