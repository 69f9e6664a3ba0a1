/*
 * Declares an empty contract for removing playlist items; it has no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

interface RemovePlaylistItemUseCase
