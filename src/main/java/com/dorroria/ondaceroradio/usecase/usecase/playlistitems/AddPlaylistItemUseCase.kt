/*
 * Declares an empty contract for adding playlist items; it has no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

interface AddPlaylistItemUseCase
