/*
 * Declares a startover tooltips contract that has no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

interface GetStartoverTooltipsUseCase {
}
