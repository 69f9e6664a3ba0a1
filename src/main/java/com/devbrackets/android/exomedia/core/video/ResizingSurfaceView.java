package com.devbrackets.android.exomedia.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a video renders on (the audio view has none).
 */
public class ResizingSurfaceView extends SurfaceView {
    public ResizingSurfaceView(Context context) {
        super(context);
    }

    public ResizingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
