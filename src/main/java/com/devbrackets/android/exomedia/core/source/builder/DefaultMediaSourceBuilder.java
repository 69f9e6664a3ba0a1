package com.devbrackets.android.exomedia.core.source.builder;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Builds the media source of a URI: HLS for .m3u8, progressive for plain files (ExoPlayer's
 * DefaultMediaSourceFactory decides by the URI). The DRM configuration applies only when it names
 * a license server.
 */
public class DefaultMediaSourceBuilder {

    public MediaSource a(Context context, Uri uri, String userAgent, TransferListener transferListener,
                         MediaItem.DrmConfiguration drmConfiguration) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(transferListener);
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
        if (drmConfiguration != null && drmConfiguration.licenseUri != null
                && !drmConfiguration.licenseUri.toString().isEmpty()) {
            item.setDrmConfiguration(drmConfiguration);
        }
        return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory))
                .createMediaSource(item.build());
    }
}
