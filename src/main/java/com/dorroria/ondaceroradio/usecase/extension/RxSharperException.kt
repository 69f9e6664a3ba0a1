/*
 * Declares a checked-style exception type that carries no message and no cause.
 */
package com.dorroria.ondaceroradio.usecase.extension

class RxSharperException : Exception()
