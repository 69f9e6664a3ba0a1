package com.devbrackets.android.exomedia.plugins.freewheel;

import java.util.HashMap;

public interface FreewheelReportAdListener {
    HashMap getAdData(int idx);
}
