package com.dorroria.ondaceroradio.usecase.entity

/**
 * A presenter of a live item is given by name.
 */
typealias PresenterBO = String
