package com.dorroria.ondaceroradio.usecase.mapper

/** The value the news mappers give a missing text. */
const val EMPTY_STRING = ""
