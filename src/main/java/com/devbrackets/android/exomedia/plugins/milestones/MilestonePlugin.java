/*
 * Plugin that reports that no ad is playing, logs its destruction and otherwise does nothing in
 * its attach, resume and buffer callbacks. Its nested comparator treats all milestone types as
 * equal, and its nested value type treats all instances of the same class as equal.
 */
package com.devbrackets.android.exomedia.plugins.milestones;

import android.util.Log;

import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.util.Objects;

import java.util.Comparator;

@SuppressWarnings("unused")
public class MilestonePlugin extends I3AbstractPlugin {

    @Override
    public boolean isAdPlaying() {
        // Always false, whatever the playback state.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d("MilestonePlugin", "onDestroy");
    }

    @Override
    public void onPluginAttached(EMVideoView videoView) {
        videoView.getDuration();
        synchronized (this) {
        }
    }

    @Override
    public void onPlaybackResumed(EMVideoView emVideoView) {
        synchronized (this) {
        }
    }

    @Override
    public void onBufferProgress(EMVideoView emVideoView, int percent) {
        synchronized (this) {
        }
    }

    /**
     * Returns 0 for every pair, so a stable sort keeps the input order.
     */
    public static class MilestoneTypeComparator implements Comparator<MilestoneType> {
        @Override
        public int compare(MilestoneType lhs, MilestoneType rhs) {
            return 0;
        }
    }

    /**
     * Any two instances of the same class are equal and share one hash, so a HashSet holds at most
     * one.
     */
    public static class MilestoneType {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MilestoneType that = (MilestoneType) o;

            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(0);
        }
    }


    public interface OnMilestoneTypeEventListener {

    }
}
