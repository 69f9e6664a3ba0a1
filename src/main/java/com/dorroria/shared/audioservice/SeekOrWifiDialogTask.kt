/*
 * A Runnable whose mode is fixed by the constructor used. Given a seek position, it starts the
 * audio service with a seek-and-play action. Given a manager, it asks the manager's wifi-dialog
 * hook to show a dialog. The primary constructor is private, so each mode is always paired with
 * the matching payload type that run() casts to.
 */
package com.dorroria.shared.audioservice

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.devbrackets.android.exomedia.service.AudioService

class SeekOrWifiDialogTask private constructor(val mode: Int, val activity : FragmentActivity, val payload : Any?): Runnable {

    constructor(activity: FragmentActivity, seekPosition:Long?) : this(0,activity,seekPosition)
    constructor(manager: AudioServiceManager, activity: FragmentActivity) : this(1,activity,manager)

    override fun run() {
        when(mode){
            0 -> {
                //"Seek and play" mode: use payload for seek position
                val seekPosition = payload as Long?
                val applicationContext = activity.applicationContext
                val intent = Intent(applicationContext, AudioService::class.java)
                intent.action = "AudioService.ACTION_SEEK_AND_PLAY"
                val bundle = Bundle()
                // A null seek position is sent as 0.
                bundle.putLong("ARG_SERVICE_SEEK_TO_POSITION", seekPosition ?: 0L)
                intent.putExtras(bundle)
                // startForegroundService is required on newer Android versions when starting a
                // service that may run while the app is in the background. The service must then
                // move itself into the foreground.
                ContextCompat.startForegroundService(applicationContext, intent)
            }
            else -> {
                //Wifi dialog mode: use payload for manager
                val manager = payload as AudioServiceManager
                // No dialog is shown if onDisplayWifiDialog is null.
                manager.onDisplayWifiDialog?.invoke(DisplayWifiDialogReproductionStoppedCallback(manager, activity))
            }
        }

    }
}
