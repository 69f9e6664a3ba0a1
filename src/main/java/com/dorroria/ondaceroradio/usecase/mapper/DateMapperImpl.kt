/*
 * Parses a date string with a new SimpleDateFormat on each call, using the device's default
 * locale.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateMapperImpl : DateMapper {
    override fun parseDate(input: String, pattern: String): Date {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        // Unparseable input makes parse throw ParseException.
        return formatter.parse(input)!!
    }
}
