/*
 * Ties an AudioBroadcastReceiver to an activity's lifecycle. The constructor subscribes this
 * object as an observer, onCreate registers the receiver for three audio actions, and onDestroy
 * unregisters it and detaches the observer. Because registration happens only in onCreate,
 * onDestroy must come after it, or unregisterReceiver would be called for a receiver that was
 * never registered.
 */
package com.dorroria.shared.audioservice

import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver

class AudioBroadcastReceiverManager (val activity : FragmentActivity): DefaultLifecycleObserver  {
    private val broadcastReceiver: AudioBroadcastReceiver

    init {
        //Create the listener for the activity/fragment
        broadcastReceiver = AudioBroadcastReceiver()
        // The receiver is registered later in onCreate, not here.
        activity.lifecycle.addObserver(this)
    }


    override fun onCreate(owner: LifecycleOwner) {
        //Register the receiver with the Context.  .
        val filter = IntentFilter(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        filter.addAction(AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE)
        filter.addAction(AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION)
        // Intents carrying the DEFAULT category match only if the filter lists it. Intents with no
        // categories match either way.
        filter.addCategory("android.intent.category.DEFAULT")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13
            androidx.appcompat.app.b.z(activity, broadcastReceiver, filter)
        } else {
            // Below API 33, the receiver is registered directly on the activity.
            activity.registerReceiver(broadcastReceiver, filter)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.unregisterReceiver(broadcastReceiver)
        // Detaching here stops the activity from holding a reference to this manager after it is
        // destroyed.
        activity.lifecycle.removeObserver(this)
    }
}
