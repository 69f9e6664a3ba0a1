/*
 * Reacts to the music service connection state; a false value does nothing. On connect, it sends
 * the audio service a browse-tree update intent carrying a provider that builds BrowseTree
 * instances. It then subscribes to three browse roots after delays. One shared subscription
 * callback handles every root and unsubscribes each root once its children load, so each
 * subscription delivers once. Root identifiers come from the fragment's
 * appBrowseTreeConfigProvider and are read again at subscribe time and at load time.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.core.content.ContextCompat
import com.dorroria.shared.androidauto.AppBrowseTreeConfigProvider
import com.dorroria.shared.androidauto.BrowseTree
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import com.devbrackets.android.exomedia.service.media.library.DefaultBrowseTreeProvider
import timber.log.Timber

internal class MusicServiceConnectedAction(
    private val context: Context,
    private val fragment: AndroidAutoManagementFragment,
    private val connection: MusicServiceConnection?
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (connected) {
            Timber.i("AUTO MusicService conectado")
            // The provider builds a BrowseTree for each context and music source it receives, each
            // with a fresh AppBrowseTreeConfigProvider.
            val browseTreeProvider =
                DefaultBrowseTreeProvider { context, musicSource ->
                    BrowseTree(context, musicSource, AppBrowseTreeConfigProvider())
                }

            // Manually start the service with the new browse tree
            val intent = Intent(context, AudioService::class.java).apply {
                action = "AudioService.ACTION_UPDATE_BROWSE_TREE"
            }

            val extras = Bundle()

            intent.putExtra("BROWSE_TREE_EXTRA", browseTreeProvider)
            intent.putExtras(extras)
            // Started as a foreground service, which on recent Android versions requires the
            // service to call startForeground shortly after it starts.
            ContextCompat.startForegroundService(context, intent)

            Timber.i("AUTO initAndroidAutoServiceConnection")
            // Unsubscribes from each root once its children have been loaded
            val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(
                    parentId: String,
                    children: MutableList<MediaBrowserCompat.MediaItem>
                ) {
                    Timber.i("AUTO onChildrenLoaded parentId $parentId")
                    Timber.i(
                        "AUTO onChildrenLoaded appBrowseTreeConfigProvider.portadaRoot " +
                            fragment.appBrowseTreeConfigProvider.portadaRoot
                    )
                    val config = fragment.appBrowseTreeConfigProvider
                    // The root ids are compared on each load, and a parentId that matches none of
                    // the three roots stays subscribed.
                    if (parentId == config.emisorasRoot) {
                        connection?.unsubscribe(config.emisorasRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe emisorasRoot")
                    } else if (parentId == config.alacartaRoot) {
                        connection?.unsubscribe(config.alacartaRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe alacartaRoot")
                    } else if (parentId == config.portadaRoot) {
                        connection?.unsubscribe(config.portadaRoot, this)
                        Timber.i("AUTO onChildrenLoaded unsubscribe portadaRoot")
                    }
                }
            }
            // The stations root is subscribed after one second and the other two roots after two
            // seconds, all on the main thread; a null connection makes both posts do nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                connection?.subscribe(fragment.appBrowseTreeConfigProvider.emisorasRoot, subscriptionCallback)
            }, 1000L)
            Handler(Looper.getMainLooper()).postDelayed({
                connection?.subscribe(fragment.appBrowseTreeConfigProvider.alacartaRoot, subscriptionCallback)
                connection?.subscribe(fragment.appBrowseTreeConfigProvider.portadaRoot, subscriptionCallback)
            }, 2000L)
        }
    }
}
