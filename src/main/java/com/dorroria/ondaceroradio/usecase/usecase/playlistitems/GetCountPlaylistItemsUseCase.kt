/*
 * Declares an empty contract for counting playlist items; it has no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

interface GetCountPlaylistItemsUseCase
