/*
 * Declares parsing of a date string with a caller-supplied pattern.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import java.util.Date

interface DateMapper {
    fun parseDate(input: String, pattern: String): Date
}
