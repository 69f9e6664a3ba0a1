package com.devbrackets.android.exomedia.core.source;

import com.devbrackets.android.exomedia.core.source.builder.DefaultMediaSourceBuilder;

/**
 * Chooses how a URI becomes a media source (see ExoMediaPlayer.setUri and ExoMedia.Data.b).
 */
public class MediaSourceProvider {

    /**
     * A builder for the URIs whose extension is b, or which match the pattern c.
     */
    public static class SourceTypeBuilder {
        public final DefaultMediaSourceBuilder a;
        public final String b;
        public final String c;

        public SourceTypeBuilder(DefaultMediaSourceBuilder builder, String extension, String uriPattern) {
            a = builder;
            b = extension;
            c = uriPattern;
        }
    }
}
