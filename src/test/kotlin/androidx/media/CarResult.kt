package androidx.media

import android.support.v4.media.MediaBrowserCompat

/** The result a car's browse request hands `onLoadChildren` (its constructor is the library's own). */
class CarResult : MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>("car")
