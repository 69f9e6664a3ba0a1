/*
 * Tracks player state and turns calls into HeartbeatPlayerEvent notifications for
 * java.util.Observable observers. Most methods flip one Boolean flag and notify only when the flag
 * actually changes, so repeated calls send a single event; adResume, adPause and complete do not
 * flip a guard flag. videoLoad puts every flag into its starting state, and HeartbeatPlugin drives
 * all of these calls from player callbacks.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import java.util.Observable;

public class HeartbeatPlayerObserver extends Observable {
    /**
     * The flags start null and the guards compare them with ==, which unboxes them, so a guarded
     * method throws NullPointerException until its flag has a value; videoLoad itself needs
     * videoLoaded set first.
     */
    public Boolean seeking;
    public Boolean adBreakActive;
    public Boolean adActive;
    public Boolean buffering;
    public Boolean paused;
    public Boolean videoLoaded;
    public HeartbeatPlugin plugin;

    public HeartbeatPlayerObserver(){
    }
    
    public void bufferComplete(HeartbeatData data){
        if(buffering == true){
            buffering = false;
            // setChanged must precede notifyObservers, or Observable sends nothing.
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.BUFFER_COMPLETE);
        }
    }
    
    public void bufferStart(HeartbeatData data){
        if(buffering == false){
            buffering = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.BUFFER_START);
        }
    }

    public void seekStart(HeartbeatData data){
        if(seeking == false){
            seeking = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.SEEK_START);
        }
    }
    
    public void seekComplete(HeartbeatData data){
        if(seeking == true){
            seeking = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.SEEK_COMPLETE);
        }
    }
    
    /**
     * play and pause work as a pair over paused: each sends its event only from the opposite
     * state.
     */
    public void play(HeartbeatData data){
        if(paused == true){
            paused = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.PLAY);
        }
    }
    
    public void pause(HeartbeatData data){
        if(paused == false){
            paused = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.PAUSE);
        }
    }
    
    /**
     * Acts only when no video is loaded: it clears the seek, ad, ad-break and buffering flags,
     * marks the video paused and loaded, then notifies.
     */
    public void videoLoad(HeartbeatData data){
        if(videoLoaded == false){
            seeking = false;
            adBreakActive = false;
            adActive = false;
            buffering = false;
            paused = true;
            videoLoaded = true;

            setChanged();
            notifyObservers(HeartbeatPlayerEvent.VIDEO_LOAD);
        }
    }

    public void videoUnload(HeartbeatData data){
        if(videoLoaded == true){
            videoLoaded = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.VIDEO_UNLOAD);
        }
    }
    
    /**
     * Changes no state, so it notifies on every call while a video is loaded.
     */
    public void complete(HeartbeatData data){
        if(videoLoaded == true){
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.COMPLETE);
        }
    }
    
    /**
     * Unlike the other events this always notifies. Setting adActive marks the ad as running
     * again, so its adComplete is sent.
     */
    public void adResume(HeartbeatData data){
        adActive = true;
        setChanged();
        notifyObservers(HeartbeatPlayerEvent.AD_RESUME);
    }
    
    /**
     * Like adResume it notifies on every call, here marking the ad inactive.
     */
    public void adPause(HeartbeatData data) {
        adActive = false;
        setChanged();
        notifyObservers(HeartbeatPlayerEvent.AD_PAUSE);
    }

    public void adStart(HeartbeatData data){
        if(adActive == false){
            adActive = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_START);
        }
    }

    public void adComplete(HeartbeatData data){
        if(adActive == true){
            adActive = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_COMPLETE);
        }
    }
    
    public void adBreakStart(HeartbeatData data){
        if(adBreakActive == false){
            adBreakActive = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_BREAK_START);
        }
    }

    public void adBreakComplete(HeartbeatData data){
        if(adBreakActive == true){
            adBreakActive = false;
            // Ending a break also marks the video loaded, so a later videoLoad does nothing until
            // videoUnload runs.
            videoLoaded = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_BREAK_COMPLETE);
        }
    }
}
