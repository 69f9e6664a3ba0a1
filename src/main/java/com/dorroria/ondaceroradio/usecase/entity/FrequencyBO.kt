/*
 * Pairs a name with a frequency string and its type string.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class FrequencyBO(
    val name: String,
    val frequency: String,
    val frequencyType: String
)
