/*
 * Declares an empty contract for updating playlist items; it has no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

interface UpdatePlaylistItemsUseCase
