package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Receives the timed metadata of the stream (ID3 frames) and the entries the manifest managers
 * make from HLS date ranges.
 */
public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
