package com.devbrackets.android.exomedia.plugins.freewheel;

import java.util.HashMap;

public interface FreewheelReportAdListener {
    HashMap getAdData(int idx);

    /** The ad's metadata for an ad of the given length in seconds, under the name the comScore plugin and the player call. */
    default HashMap getAdMetadata(int seconds) {
        return getAdData(seconds);
    }
}
