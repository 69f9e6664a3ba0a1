package com.devbrackets.android.exomedia.plugins.vastreader

import com.devbrackets.android.exomedia.plugins.AdStatusListener
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * Overrides nothing, so it compiles only while every AdStatusListener member has a default.
 */
class VastAdStatusListener(val videoView: EMVideoView) : AdStatusListener {

}
