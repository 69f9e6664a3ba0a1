/*
 * Adobe media heartbeat plugin for the video view. Player callbacks record the current view and
 * write derived values into one shared HeartbeatData, and most forward one event to the
 * HeartbeatPlayerObserver, whose flags decide whether observers are notified. Zero times and
 * lengths are mapped to -1 or -1.0, and empty ad texts become "no_informado". A Handler loop
 * started in the constructor refreshes playhead each second until onDestroy clears it, while
 * playStartTime, set on attach, is the base for elapsed-time and break-duration values.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Handler;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

import java.util.concurrent.TimeUnit;

public class HeartbeatPlugin extends I3AbstractPlugin{

    /**
     * The same object goes with every observer event, so each callback overwrites the fields
     * earlier events carried.
     */
    public HeartbeatData data;

    public final HeartbeatPlayerObserver observer;

    public EMVideoView videoView;

    public long playhead;
    /**
     * Created with the no-argument constructor, so it binds to the constructing thread's Looper;
     * the plugin must be built on a Looper thread, and the loop runs there.
     */
    public final Handler handler;

    /**
     * Ad number within the current break: onAdPaused and onContentStarted clear it and
     * onAdProgress increments it, so three progress calls after a clear give adIndex 1, 2 and 3.
     */
    public long adCount;

    /**
     * Epoch milliseconds set in onVideoViewAttached and zeroed on pause and detach; elapsed and
     * break durations are measured from it.
     */
    public long playStartTime;

    public HeartbeatPlugin(HeartbeatPlayerObserver observer, HeartbeatData data, EMVideoView vv){
        this.playhead = 0;

        this.adCount = 0;

        this.playStartTime = 0;

        this.observer  = observer;
        this.data      = data;
        this.videoView = vv;

        
        Log.i("HeartbeatPlugin","runnable for currentPosition");
        final HeartbeatPlugin heartPlug = this;
        handler = new Handler();
        // Updates the playhead once per second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no view the playhead is 0, a live item that is playing advances it 1000 ms
                // per tick, and otherwise it copies the view's current position.
                if(videoView==null){
                    heartPlug.playhead = 0;
                }else if ((videoView.isPlaying()) && ( videoView.getCurrentMediaItem() != null && videoView.getCurrentMediaItem().isLive())) {
                    //add 1 second
                    heartPlug.playhead = heartPlug.playhead + 1000L;
                }else{
                    heartPlug.playhead =videoView.getCurrentPosition();
                }

                // Reposting itself keeps the loop alive until onDestroy removes it.
                handler.postDelayed(this, 1000L);
            }
        }, 1000L);

    }

    /**
     * Gaining focus raises the buffer-start event and losing it the buffer-complete event; each is
     * sent only when the observer's buffering flag changes.
     */
    @Override
    public void onVideoViewFocusChanged(EMVideoView videoView,boolean hasFocus) {
        this.videoView = videoView;
        if(hasFocus) {
            observer.bufferStart(data);
        }else{
            observer.bufferComplete(data);
        }
    }

    /**
     * Records a start time only while videoplazaActive is off.
     */
    @Override
    public void onVideoViewAttached(EMVideoView videoView) {
        if( !videoView.videoplazaActive ) {
            playStartTime = System.currentTimeMillis();
            data.timestamp = playStartTime;
        }
    }

    /**
     * Copies data.timestamp, still in milliseconds, into elapsedTime, with a null or zero
     * timestamp giving -1.0, then raises play.
     */
    @Override
    public void onMediaPrepared(EMVideoView videoView) {
        this.videoView = videoView;
        long time = 0;
        if (data.timestamp != null)
            time = data.timestamp;
        double timeSec = time;
        if (timeSec == 0.0) timeSec = -1.0;
        data.elapsedTime = timeSec;
        if(observer!=null) {
            observer.play(data);
        }
    }

    /**
     * Returns true on every call, whatever the player state.
     */
    @Override
    public boolean isAdPlaying() {
        return true;
    }

    /**
     * Any ad type change raises adResume, which notifies without a state check and marks the ad
     * active.
     */
    @Override
    public void onAdTypeChanged(String type) {
        if(observer!=null) {
            observer.adResume(data);
        }
    }

    /**
     * Stores the seek position as data.duration; a seek to 0 stores -1.
     */
    @Override
    public void onSeekPerformed(EMVideoView videoView,long position) {
        this.videoView = videoView;
        long durationSec = position;
        if (durationSec == 0) durationSec = -1L;
        data.duration = durationSec;
    }

    @Override
    public void onPlaybackPaused(EMVideoView videoView) {
        this.videoView = videoView;
        // hasDuration is true only when the current item reports more than zero seconds.
        boolean hasDuration = false;
        if(videoView!=null){
            if(videoView.getCurrentMediaItem()!=null) {
                if(videoView.getCurrentMediaItem().durationInSeconds() > 0){
                    hasDuration=true;
                }
            }
        }
        data.hasDuration = hasDuration;

        if(observer!=null) {
            playStartTime = 0;
            playhead = 0;
            // videoLoad resets the observer's flags only if no video was loaded.
            observer.videoLoad(data);
        }
    }

    @Override
    public void onPlaybackResumed(EMVideoView videoView) {
        this.videoView = videoView;
        if(observer!=null) {
            observer.seekComplete(data);
        }
    }

    @Override
    public void onPluginAttached(EMVideoView videoView) {
        this.videoView = videoView;
        if(observer!=null) {
            observer.complete(data);
        }
    }

    @Override
    public void onAdProgress(boolean isVPaid, PTAdEvent event) {

        // event.duration is converted from milliseconds to whole seconds, and zero becomes -1.
        double adLenghtSeg = TimeUnit.MILLISECONDS.toSeconds(event.duration);
        // For example 1500 ms truncates to 1.0, while 800 ms gives 0 and is stored as -1.
        if (adLenghtSeg == 0.0) adLenghtSeg = -1L;
        data.adLength = adLenghtSeg;

        TimeUnit.MILLISECONDS.toSeconds(event.duration);
        // Concatenation makes a null name the text "null", so only an empty name is replaced with
        // "no_informado".
        String temp = "" + event.name;
        if (temp != null) {
            if (temp.equals("")) {
                temp = "no_informado";
            }
        } else {
            temp = "no_informado";
        }
        data.adName = temp;

        temp = event.id + "";
        if (temp != null) {
            if (temp.equals("")) {
                temp = "no_informado";
            }
        } else {
            temp = "no_informado";
        }
        data.adId = temp;

        // Numbers the next ad before adStart, which notifies only if no ad is active.
        adCount = adCount + 1;
        data.adIndex = adCount;

        if(observer!=null) {
            observer.adStart(data);
        }
    }

    @Override
    public void onBufferProgress(EMVideoView videoView,int percentage) {
        this.videoView = videoView;
    }

    /**
     * Changing item raises pause unless videoplazaActive is set, and the observer sends it only
     * when not already paused.
     */
    @Override
    public void onMediaItemChanged(EMVideoView videoView) {
        this.videoView = videoView;
        if(observer!=null) {
            if(!videoView.videoplazaActive)
                observer.pause(data);
        }
    }

    /**
     * When neither videoplazaActive nor videoplazaPreroll is set, whole seconds since
     * playStartTime become elapsedTime and play is raised; a start 4500 ms ago gives 4.0, and
     * under one second gives -1.0.
     */
    @Override
    public void onPlaybackStopped(EMVideoView videoView) {
        if(observer!=null) {
            if (!videoView.videoplazaActive && !videoView.videoplazaPreroll) {
                double playbackTimeMs = System.currentTimeMillis() - playStartTime;
                double playbackTimeSec = TimeUnit.MILLISECONDS.toSeconds((long) playbackTimeMs);
                if (playbackTimeSec == 0.0) playbackTimeSec = -1.0;
                data.elapsedTime = playbackTimeSec;
                observer.play(data);
            }
        }
    }

    /**
     * Clears the ad count and closes the break through adBreakComplete, which also marks the video
     * loaded.
     */
    @Override
    public void onContentStarted() {
        adCount = 0;
        if(observer!=null) {
            observer.adBreakComplete(data);
        }
    }

    /**
     * event.position must be non-null, since toString is called on it; "midLIVE" becomes
     * "mid-roll" and any other value gets "-roll" appended, so "pre" gives "pre-roll".
     */
    @Override
    public void onAdPaused(PTAdEvent event) {
        long adBreakOffset = event.offset;
        data.adOffset = adBreakOffset;

        String adBreakPosition = event.position;
        String temp = adBreakPosition.toString();
        if(temp.equals("midLIVE"))
            temp = "mid";
        else
            temp = adBreakPosition.toString();

        temp = temp + "-roll";
        if (temp != null) {
            if (temp.equals("")) {
                temp = "no_informado";
            }
        } else {
            temp = "no_informado";
        }
        data.adPosition = temp;

        // A start 12,300 ms ago gives 12.0, and under one second gives -1.0.
        double adBreakDurationMs = System.currentTimeMillis() - playStartTime;
        double adBreakDurationSec = TimeUnit.MILLISECONDS.toSeconds((long) adBreakDurationMs);
        if (adBreakDurationSec == 0.0) adBreakDurationSec = -1.0;
        data.adBreakDuration = adBreakDurationSec;
        adCount = 0;
        if(observer!=null) {
            observer.adBreakStart(data);
        }
    }

    /**
     * Break end is forwarded as adComplete, which notifies only while an ad is active.
     */
    @Override
    public void onAdBreakEnded() {
        if(observer!=null) {
            observer.adComplete(data);
        }
    }

    /**
     * A zero frame rate is stored as -1.0, and bitrate is always set to -1.
     */
    @Override
    public void onFormatChanged(EMVideoView videoView,Format format, boolean accurate) {
        this.videoView = videoView;
        double frameRate = format.frameRate;
        if (frameRate == 0.0) frameRate = -1.0;
        data.frameRate = frameRate;

        long bitRate = -1L;
        data.bitrate = bitRate;
    }

    /**
     * Zeroes playStartTime and raises videoUnload, which is sent only while a video is loaded.
     */
    @Override
    public void onViewDetached(EMVideoView videoView) {
        this.videoView = videoView;
        playStartTime = 0;
        observer.videoUnload( data );
    }

    /**
     * Content completion is forwarded as adPause, which notifies on every call and marks the ad
     * inactive.
     */
    @Override
    public void onContentCompleted() {
        if(observer!=null) {
            observer.adPause(data);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("HeartbeatPlugin", "onDestroy");
        // Removing all callbacks stops the playhead loop; otherwise the handler keeps reposting
        // the runnable and holding this plugin.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each buffering update raises seekStart, sent only when the observer is not already seeking.
     */
    @Override
    public void onBufferingUpdate(EMVideoView videoView,long value) {
        this.videoView = videoView;
        if(observer!=null) {
            observer.seekStart(data);
        }
    }
}
