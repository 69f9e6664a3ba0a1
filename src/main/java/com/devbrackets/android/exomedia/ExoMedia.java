package com.devbrackets.android.exomedia;

import com.devbrackets.android.exomedia.core.source.MediaSourceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry the player reads when it builds its renderers and media sources.
 */
public class ExoMedia {

    /**
     * The kinds of renderer the player builds, in the order it builds them.
     */
    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }

    public static class Data {
        /** Class names of extra renderers, by renderer type; none unless registered. */
        public static final Map<RendererType, List<String>> a = new HashMap<>();
        /** Media source builders chosen by file extension or URI pattern; none unless registered. */
        public static final List<MediaSourceProvider.SourceTypeBuilder> b = new ArrayList<>();
    }
}
