package com.devbrackets.android.exomedia.service

// Loads the current media source
internal suspend fun AudioService.updatedCurrentPlaylistFlow(){
    // Suspends the caller for the duration of the media source load.
    mediaSource.load()
}
