/*
 * Holds, in public fields, what renderers are built from: a Context, an event Handler, text and
 * metadata outputs, audio and video event listeners, and a DRM session manager.
 */
package com.devbrackets.android.exomedia.core.renderer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * What the player's renderers are built with: context, event handler, outputs and DRM.
 */
public class RendererProvider {
    /**
     * All fields start null; a builder must set the ones it uses.
     */
    public Context a;
    public Handler b;
    public TextOutput c;
    public MetadataOutput d;
    public AudioRendererEventListener e;
    public VideoRendererEventListener f;
    public DrmSessionManager g;
}
