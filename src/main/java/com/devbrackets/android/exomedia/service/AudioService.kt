/*
 * Plays audio as a foreground media browser service, serves a browse tree to clients such as
 * Android Auto, and passes playback commands to an ExoPlayer that the service binder holds.
 * Callers start it through the companion helpers with an action string. onStartCommand then goes
 * foreground, renews a 30-second wake lock and a wifi-loss callback, and dispatches on the action.
 * A broadcast receiver registered in onCreate fills the live, highlight, station, à la carte and
 * favourite lists, and refreshBrowseTree rebuilds the tree from them. onLoadChildren serves that
 * tree and broadcasts which node was opened, so the app can push children back through the
 * receiver. A launcher object locked in the companion defers a stop that arrives while a start is
 * pending, and the config is serialized to shared preferences so a null-intent restart can
 * relaunch.
 */
package com.devbrackets.android.exomedia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.PowerManager
import android.os.Process
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import com.comscore.Analytics
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.exomediademo.manager.PluginManagerI3
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.service.media.extensions.uriForLog
import com.devbrackets.android.exomedia.service.media.library.BrowseTreeProvider
import com.devbrackets.android.exomedia.service.media.library.IBrowseTree
import com.devbrackets.android.exomedia.service.media.library.MusicSource
import com.devbrackets.android.exomedia.service.media.library.SimpleMusicSource
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.devbrackets.android.exomedia.util.NotificationUtils
import com.devbrackets.android.exomedia.util.PreferencesUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.oblazo.android.R
import java.io.IOException
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AudioService : MediaBrowserServiceCompat() {

    //region Fields
    internal var currentBrowseItems: List<MediaMetadataCompat> = emptyList()
    /**
     * In this class it is only written, from the last non-empty live list the receiver got.
     */
    internal var liveMediaItemsBackup: List<MediaMetadataCompat> = emptyList()
    /**
     * Holds the last non-empty highlight list from the receiver. It is merged after the live items
     * whenever currentBrowseItems is rebuilt from broadcasts.
     */
    internal var highlightMediaItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Holds the last non-empty live list. It goes ahead of highlightMediaItems in the merged
     * currentBrowseItems and is exposed as currentBrowseLiveItems.
     */
    internal var currentBrowselistLiveItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Children of the à la carte root. They are added back to the tree on each refresh while the
     * list is non-empty.
     */
    var alaCarteMediaItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Children of the favourites root. They are added back to the tree on each refresh while the
     * list is non-empty.
     */
    var favouriteMediaItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Station list, with decoded artwork when every station had an icon URI. It is added under the
     * stations root only while previousBrowseItems is non-empty. The receiver also uses it as the
     * media config playlist when no live list arrives.
     */
    internal var stationMediaItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Highlight detail items. A station reload empties this list. onLoadChildren falls back to the
     * title of a matching entry to derive a content tag.
     */
    var programList: List<MediaMetadataCompat> = emptyList()
    /**
     * Appended after programList to form the list that fills a highlight node. It is cleared when
     * a new highlight list arrives while both lists are filled.
     */
    var noHighlightItems: List<MediaMetadataCompat> = emptyList()
    // The names AudioServicePrepareFromMediaId reads these under
    internal val highlightItems get() = programList
    internal val currentBrowseLiveItems get() = currentBrowselistLiveItems
    /**
     * Empty until onLoadChildren has returned a non-null child list.
     */
    internal val currentPlaylistItemsLoaded get() = lastLoadedChildren.orEmpty()

    /**
     * Set to -1 before each Android Auto prepare-from-media-id; the player listener only logs it.
     */
    internal var currentMediaItemIndex: Int = 0

    /**
     * Set only by ACTION_UPDATE_BROWSE_TREE, together with storedBrowseTreeProvider. The receiver
     * reads this provider only after checking that stored copy, so the lateinit is set by then.
     */
    private lateinit var browseTreeProvider: BrowseTreeProvider


    /**
     * The receiver updates this from its connection extra. applyServiceConfig wires the preparer,
     * connector and playlist into the config only when the value is 1. onPrepareFromMediaId stops
     * before preparing when it is 0 or -1.
     */
    private var androidAutoConnected = 0    // 0: Not connected, 1: Connected, -1: android auto disabled by app
    /**
     * True only right after a change from 1 to 0. ACTION_UPDATE_METRICS uses it to restart
     * playback that was on an ad when the client left.
     */
    private var androidAutoDisconnected = false

    /**
     * The last node for which onLoadChildren broadcast a child request. A repeat load of that node
     * while it still has no children does not broadcast again.
     */
    private var lastClickedParentMediaId: String = ""

    /**
     * Root tabs already opened in the current client session. onGetRoot resets it, so a new
     * connection treats the first open of each tab as a real click.
     */
    private var clickedTabRoots = mutableSetOf<String>()

    /**
     * onCreate sets this to the package name plus "_MediaSessionCompat". onLoadChildren refuses to
     * serve children when the tag differs from that value.
     */
    private lateinit var mediaSessionTag: String
    /**
     * Guards the single assignment of the browser service's session token.
     * MediaBrowserServiceCompat rejects setting it a second time.
     */
    private var sessionTokenSet = false

    /**
     * Non-null once a provider has arrived. The receiver checks it before building a tree from
     * browseTreeProvider.
     */
    private var storedBrowseTreeProvider: BrowseTreeProvider? = null

    /**
     * Id of the last program prepared from Android Auto or restarted by ACTION_UPDATE_METRICS. A
     * repeated prepare for the same id returns at once.
     */
    private var lastProgramId: String = ""


    // Creamos los atributos de audio que describen el tipo de contenido que se está reproduciendo.
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC) // Indica que el contenido es música
        .setUsage(C.USAGE_MEDIA) // Indica que el uso es para reproducir medios
        .build()


    // Lista temporal declarada a nivel de clase
    private var nodesToBeRemovedList: ArrayList<String>? = null

    /**
     * Parent node id under which the receiver last posted highlight detail children. It is set
     * before the posted block has added them.
     */
    internal var highlightParentMediaId: String = ""

    /**
     * Attached only to the fallback player here, and removed from it in onDestroy.
     */
    private val playerEventListener = PlayerEventListener()

    // Reproductor de reserva cuando no hay un exoPlayer del videoView
    private val fakeExoPlayerLazy = lazy {
        // Built on first access to fakeExoPlayer. Passing true to setAudioAttributes makes the
        // player manage audio focus itself, and it pauses when audio becomes noisy, such as on
        // headphone unplug.
        ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(audioAttributes, true)
            setHandleAudioBecomingNoisy(true)
            addListener(playerEventListener)
        }
    }
    /**
     * Delegating to a held Lazy instead of writing by lazy directly lets onDestroy ask
     * isInitialized. That way it releases only a player that was actually built.
     */
    private val fakeExoPlayer: ExoPlayer by fakeExoPlayerLazy

    companion object {

        /**
         * canonicalName is null only for local or anonymous classes, so the fallback string covers
         * just that case.
         */
        val logTag = AudioService::class.java.canonicalName ?: "AudioService TAG null"

        @JvmField
        val TAG: String = logTag
        /**
         * Lock and shared state for start and stop coordination. startPlayAudioService sets
         * isStarting, promoteToForeground clears it, and stopRequested records a stop that arrived
         * in between.
         */
        private val audioServiceLauncher = AudioServiceLauncher()

        /**
         * Both startForeground branches use this same id, so each promotion replaces the previous
         * foreground notification.
         */
        private const val NOTIFICATION_ID = 3425

        private val allowedCallerPackages = setOf(
            "com.google.android.gms", // Google Play Services
            "com.google.android.projection.gearhead", // Android Auto
            "com.dorroria.ondaceroradio",
            "com.dorroria.europafmradio",
            "com.i3television.melodiafm"
        )

        /**
         * Stops the service, or defers the stop until a pending start has completed.
         *
         * @param context The context used to stop the service
         */
        fun stopServiceSafely(context: Context) {
            // Under the same lock promoteToForeground takes, a stop that races a pending start has
            // two outcomes. It is either recorded for promoteToForeground to act on, or performed
            // here at once, never both.
            synchronized(audioServiceLauncher) {
                if (audioServiceLauncher.isStarting) {
                    audioServiceLauncher.stopRequested = true
                } else {
                    context.stopService(Intent(context, audioServiceLauncher.serviceClass))
                }
            }
        }

        /**
         * The PendingIntent delivers ACTION_CLOSE to onStartCommand, which releases the locks and
         * then stops through stopServiceSafely. FLAG_UPDATE_CURRENT reuses one PendingIntent for
         * this request code and refreshes its extras.
         */
        fun createCloseIntent(context: Context): PendingIntent {
            val intent = Intent(context, AudioService::class.java).apply {
                action = "AudioService.ACTION_CLOSE"
            }
            return PendingIntent.getService(
                context,
                676869,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        fun sendPauseAction(context: Context) {
            // onStartCommand promotes the service to foreground before it handles ACTION_PAUSE.
            // That satisfies the foreground deadline startForegroundService imposes.
            Intent(context, AudioService::class.java).apply {
                this.action = "AudioService.ACTION_PAUSE"
            }.also {
                ContextCompat.startForegroundService(
                    context, it
                )
            }
        }

        fun startAudioService(context: Context, audioServiceConfig: AudioServiceConfig) {
            // ACTION_START carries only the service config, which onStartCommand applies while
            // binderHasConfig is false. restoreSavedConfig also calls this to relaunch with a
            // deserialized config.
            Intent(context, AudioService::class.java).apply {
                this.action = "AudioService.ACTION_START"
                putExtras(Bundle().apply {
                    putParcelable("ARG_SERVICE_CONFIG", audioServiceConfig)
                })
            }.also {
                ContextCompat.startForegroundService(
                    context, it
                )
            }
        }

        /**
         * Sends ACTION_START_PLAY with both the service config and the play config. The launcher
         * is marked as starting, so a stopServiceSafely call before promoteToForeground is
         * deferred rather than executed.
         */
        fun startPlayAudioService(
            context: FragmentActivity,
            audioServiceConfig: AudioServiceConfig,
            audioPlayConfig: AudioPlayConfig
        ) {
            // Fills in the action and both parcel extras. It is applied to the intent built for
            // the launcher's service class.
            val block: (Intent) -> Unit = {
                it.apply {
                    action = "AudioService.ACTION_START_PLAY"
                    putExtras(
                        Bundle().apply {
                            putParcelable("ARG_SERVICE_CONFIG", audioServiceConfig)
                            putParcelable("ARG_AUDIO_PLAY_CONFIG", audioPlayConfig)
                        }
                    )
                }
            }

            // isStarting is set and a stale stopRequested is cleared under the lock before the
            // intent goes out. Without this, a stop left over from an earlier start could kill the
            // new one.
            synchronized(audioServiceLauncher) {
                audioServiceLauncher.isStarting = true
                audioServiceLauncher.stopRequested = false

                val intent = Intent(context, audioServiceLauncher.serviceClass)
                block(intent)
                ContextCompat.startForegroundService(context, intent)
            }
        }



        // Función para crear un MediaItem con información de estilo de contenido
        fun MediaItem.withContentStyle(
            isHighlightMediaItem: Boolean,
            albumTag: String?,
        ): MediaItem {
            // Items are rebuilt rather than edited, because MediaDescriptionCompat offers no
            // setters.
            val description = this.description
            // Copies the extras into a new Bundle, so the source description keeps its own extras
            // unchanged.
            val extras = if (description.extras != null) Bundle(description.extras) else Bundle()
            // Highlight children get browsable hint 2 and everything else hint 1. Android Auto
            // reads these values as grid and list layouts.
            if (isHighlightMediaItem) {
                extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            } else {
                extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            }
            // The album string is stored twice. The custom key is read back in onLoadChildren to
            // find a content tag, and the group-title hint makes clients group items under that
            // heading. A null tag is stored as null.
            extras.putString("CUSTOM_METADATA_KIND_OF_CONTENT", albumTag)
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", albumTag)
            // Only the id, title, subtitle, description text, icon URI and the new extras are
            // carried over. The icon bitmap and media URI are not set on the new description.
            val newDescription =
                MediaDescriptionCompat.Builder()
                    .setMediaId(description.mediaId)
                    .setTitle(description.title)
                    .setSubtitle(description.subtitle)
                    .setDescription(description.description)
                    .setIconUri(description.iconUri)
                    .setExtras(extras)
                    .build()

            // The original browsable and playable flags are kept.
            return MediaItem(
                newDescription,
                this.flags
            )
        }

        /**
         * Replaces the current browse items with the given [mediaList] and hands the player to the media session.
         *
         * @param service The actual [AudioService] instance.
         * @param mediaList The playlist to be replaced
         * @param playWhenReady True if the player should start playing immediately, false otherwise.
         */
        fun preparePlaylist(
            service: AudioService,
            mediaList: List<MediaMetadataCompat>,
            playWhenReady: Boolean
        ) {
            // The list is replaced before any player check. Even the fallback path therefore
            // changes what the queue navigator and search see.
            service.currentBrowseItems = mediaList

            Log.i(logTag, "preparePlaylist exoPlayer is  ${service.serviceBinder?.videoView?.videoViewImpl?.exoPlayer}")
            // Prefers the video view's player. When the binder, view or player is null, it uses
            // the fallback, which is built on this first access.
            val exoplayer: ExoPlayer =
                service.serviceBinder?.videoView?.videoViewImpl?.exoPlayer ?: service.fakeExoPlayer

            // currentPlayer is assigned in both cases. After a fallback return it points at the
            // idle fallback player, while the connector keeps whatever player it had before.
            service.currentPlayer = exoplayer
            // With only the fallback there is no stream to play, so playWhenReady and setPlayer
            // are skipped.
            if (exoplayer == service.fakeExoPlayer) {
                Log.i(logTag, "preparePlaylist fakeExoPlayer return")
                return
            } else {
                Log.i(logTag, "preparePlaylist getPlayingStatus() ${service.getPlayingStatus2()}")
            }


            service.currentPlayer.playWhenReady = playWhenReady
            // From here the connector publishes this player's state on the media session and
            // routes transport controls to it, including the custom commands handled in
            // PlaybackPreparer.onCommand.
            service.mediaSessionConnector.setPlayer(service.currentPlayer)


        }

    }

    //endregion
    private val job = SupervisorJob()
    /**
     * Runs on the main dispatcher. The SupervisorJob keeps one failed child from cancelling the
     * others. In this class it launches only a log in refreshBrowseTree.
     */
    internal val serviceScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Created with the service and returned from onBind for non-browser binds. onDestroy,
     * onTaskRemoved and stopServiceCompletely set it to null. Every use here goes through a null
     * check, so calls made after release are skipped.
     */
    @JvmField var serviceBinder: AudioServiceBinder? = AudioServiceBinder(this)
    /**
     * Evaluated once, while the service object is constructed right after the binder. ACTION_START
     * and ACTION_START_PLAY apply an incoming config only while it is false.
     */
    internal val binderHasConfig = serviceBinder?.config != null

    /**
     * Each change is written to shared preferences, and createNotification reads its icon and
     * texts.
     */
    private var serviceConfig: AudioServiceConfig? = null   // Stores the current configuration of the service

    /**
     * On every start command the previous lock is released and a partial wake lock is taken again
     * with a 30-second timeout.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Not assigned in this class; here it is only released, on wifi loss, on close and on destroy.
     */
    var wifiLock: WifiManager.WifiLock? = null

    //AA
    private var wifiNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Rebuilt from currentBrowseItems on each refreshBrowseTree. The preparer's whenReady calls
     * need it to have been built by a refresh first.
     */
    lateinit var mediaSource: MusicSource
    private val playbackPreparer = PlaybackPreparer()
    /**
     * Set by preparePlaylist and by onPrepare, but only preparePlaylist hands it to the session
     * connector.
     */
    lateinit var currentPlayer: Player


    /**
     * Created once in onCreate, when the binder holds a session. applyServiceConfig with Auto
     * connected and setMediaConfig with a binder config both read it, so onCreate must have built
     * it before those calls.
     */
    lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Registered as exported in onCreate for the update-media-items action, and unregistered in
     * onDestroy. Intents carrying the connection extra only update the Auto state. Content intents
     * fill the lists and rebuild the tree.
     */
    val mediaItemsReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {


            // The default of -1 marks an intent without the connection extra. A connection value
            // of -1 therefore never arrives through this branch; only 0 and 1 do.
            val intExtra = intent.getIntExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", -1)
            if (intExtra != -1) {
                Log.d(logTag, "onReceive androidAutoConnected : " + androidAutoConnected)
                // Computed before androidAutoConnected is overwritten. A state of 1 with an
                // incoming 0 gives true. A state of 0 with an incoming 0 gives false.
                androidAutoDisconnected = intExtra == 0 && androidAutoConnected == 1
                androidAutoConnected = intExtra
                // On connect, each root tab and then the root are notified again a second later,
                // so an attached client reloads them.
                if (this@AudioService::browseTree.isInitialized && intExtra == 1) {
                    browseTree.configProvider.rootTabs.forEach { rootTab ->
                        notifyChildrenChangedDelayed(rootTab)
                        Log.d(logTag, "onReceive force notifyChildrenChanged rootTab $rootTab")
                        Log.d(logTag, "onReceive force notifyChildrenChanged rootTab $rootTab")
                    }
                    notifyChildrenChangedDelayed(getRootMediaId())
                }
                return
            }
            Log.d(logTag, "onReceive intent.action : " + intent.action)

            // Other actions reach this receiver only through the filter's single action, but the
            // check also keeps the connection-only branch separate.
            if (intent.action == "com.radios.ACTION_UPDATE_MEDIA_ITEMS") {
                // 1. Obtener el nombre del paquete que envía el Intent
                val incomingPackageName = intent.getStringExtra("EXTRA_PACKAGE_NAME")
                // 2. Comprobar si se ha proporcionado un nombre de paquete
                if (!incomingPackageName.isNullOrEmpty()) {
                    // 3. Si el nombre de paquete proporcionado es diferente del nombre de paquete de la aplicación, no hacer nada
                    if (incomingPackageName != this@AudioService.packageName) {
                        // A non-empty sender package other than this one is remembered, and the
                        // rest of the intent is ignored. onLoadChildren then detaches any node
                        // whose id overlaps that name.
                        requestingPackageName = incomingPackageName

                        Log.d(
                            logTag,
                            "AudioService AUTO Received EXTRA_PACKAGE_NAME $incomingPackageName not same ${context.packageName}... return"
                        )
                        return
                    }
                }
                // An intent without a sender package clears the filter, so onLoadChildren serves
                // every node again.
                if (incomingPackageName.isNullOrEmpty()) {
                    requestingPackageName = ""
                }

                // A non-empty list is stored as nodesToBeRemovedList and ends handling of this
                // intent. refreshBrowseTree later removes each listed node. A null or empty list
                // falls through.
                val allowedRoots = intent.getStringArrayListExtra("ALLOWED_ROOTS")

                if (allowedRoots != null) {
                    Log.d(logTag, "onReceive NOT_ALLOWED_ROOTS ENTRA")
                    if (allowedRoots.isNotEmpty()) {
                        Log.d(logTag, "onReceive NOT_ALLOWED_ROOTS maybe some nodes to remove")
                        nodesToBeRemovedList = allowedRoots
                        return
                    }
                }

                // Obtenemos el MediaItem para el programa destacado (station)
                val highlightStationForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS")
                // A highlight list that arrives while programList and noHighlightItems are both
                // filled clears noHighlightItems. Old non-highlight items are then not appended to
                // the new highlight list.
                if (highlightStationForAuto != null) {
                    if (programList.isNotEmpty() && noHighlightItems.isNotEmpty()) {
                        noHighlightItems = emptyList()
                    }
                }
                // Reads the same extra a second time. A non-empty list replaces programList; an
                // empty or missing one keeps the old list.
                val localStationForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS")
                if (!localStationForAuto.isNullOrEmpty()) {

                    programList = localStationForAuto
                    Log.d(logTag, "AUTO comeback service programList : $localStationForAuto")
                }

                // A non-empty non-highlight list replaces noHighlightItems; an empty or missing
                // one keeps the old list.
                val localStationForAutoNoHighlight: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS")
                if (!localStationForAutoNoHighlight.isNullOrEmpty()) {
                    noHighlightItems = localStationForAutoNoHighlight
                }

                // Highlight items come first, then the rest. For example, 2 programs and 3 others
                // give 5 items, and the first program's parent id picks the node to fill.
                var topPriorityForAutoPlay: List<MediaMetadataCompat> = programList + noHighlightItems

                // Extraemos la información de un posible cambio de station y refrescamos STATIONS
                val localStationForAutoReLoadedByDetail: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_CLICKED_PENDING_REEFRESH_LOCAL_STATION")
                // A non-empty station reload clears both detail lists and becomes the fill list.
                // It therefore wins over any detail list sent in the same intent.
                if (localStationForAutoReLoadedByDetail != null) {
                    if (localStationForAutoReLoadedByDetail.isNotEmpty()) {
                        programList = emptyList()
                        Log.d(logTag, "AUTO comeback service programList : emptyList by station read")

                        noHighlightItems = emptyList()
                        topPriorityForAutoPlay = localStationForAutoReLoadedByDetail
                    }
                }


                // Extraemos coleccion de station tab
                val stationsForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_STATIONS")
                // The raw list is stored first. If the icon loop below exits early because a
                // station has no icon URI, that raw list stays.
                if (!stationsForAuto.isNullOrEmpty()) {
                    stationMediaItems = stationsForAuto
                    // A non-empty snapshot tells refreshBrowseTree to add the stations node. The
                    // refresh then restores the media config to this snapshot and empties it.
                    previousBrowseItems = currentBrowseItems
                    // Si alguna station no tiene icono, se conservan las stations recibidas sin procesar
                    run stationIcons@{
                        // Presized to the station count, which is the final size when the loop
                        // completes.
                        val updatedStationMediaItems = ArrayList<MediaMetadataCompat>(stationsForAuto.size)
                        for (mediaItem in stationsForAuto) {
                            // Obtenemos la URI del ícono desde los metadatos del MediaItem
                            val iconUri = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let { Uri.parse(it) } ?: return@stationIcons

                            // Cargamos la imagen como Bitmap
                            val bitmap: Bitmap? = try {
                                // openInputStream accepts content, file and android.resource URIs.
                                // Other schemes throw, and the catch leaves that station without a
                                // bitmap while keeping the station itself.
                                context.contentResolver.openInputStream(iconUri)?.use { BitmapFactory.decodeStream(it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }

                            // The copying builder keeps every existing key. The art bitmap is
                            // added only when decoding gave one.
                            val metadataBuilder = MediaMetadataCompat.Builder(mediaItem)
                            if (bitmap != null) {
                                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                            }

                            updatedStationMediaItems.add(metadataBuilder.build())
                        }
                        // Reached only when every station had an icon URI.
                        stationMediaItems = updatedStationMediaItems
                    }
                    // Each non-empty list triggers its own refresh. An intent carrying stations, à
                    // la carte and favourites therefore rebuilds the tree three times.
                    refreshBrowseTree()
                    Log.i(logTag, "AUTO onStationList size ${stationMediaItems.size}")
                }



                // Extraemos coleccion de alacarta
                val alacarteForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA")
                // A non-empty list replaces the à la carte items; an empty or missing one keeps
                // the old list and skips the refresh.
                if (!alacarteForAuto.isNullOrEmpty()) {
                    alaCarteMediaItems = alacarteForAuto
                    refreshBrowseTree()
                }

                // Extraemos coleccion de favoritos
                val favoritesForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_FAVOURITES")
                // A non-empty list replaces the favourites; an empty or missing one keeps the old
                // list and skips the refresh.
                if (!favoritesForAuto.isNullOrEmpty()) {
                    favouriteMediaItems = favoritesForAuto
                    refreshBrowseTree()
                }


                // Detalle de programa destacado cuando no llegan liveMediaItems
                if (topPriorityForAutoPlay.isNotEmpty()) {
                    // With detail items and no live list, the intent only fills one highlight node
                    // and returns. Nothing happens when the tree is missing or the first item
                    // lacks a parent id.
                    val liveMediaItemForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("liveMediaItems")
                    if (liveMediaItemForAuto.isNullOrEmpty()) {
                        if (!this@AudioService::browseTree.isInitialized) {
                            return
                        }
                        Log.d(logTag, "onReceive highlightProgramDetailAddToBrowseTree")
                        val browseMediaId = topPriorityForAutoPlay[0].getString("METADATA_KEY_ALBUM_PARENT_MEDIA")
                        if (browseMediaId == null) {
                            Log.d(
                                logTag, "onReceive highlight parentMediaId is null, childs cannot be created"
                            )
                            return
                        }
                        Log.d(
                            logTag, "onReceive parentMediaId was $browseMediaId"
                        )

                        // Captured in a val, so the posted block sees this list even if the var or
                        // the fields change before it runs.
                        val detailItems = topPriorityForAutoPlay
                        // Posting defers the tree change until onReceive has returned to the main
                        // looper.
                        Handler(Looper.getMainLooper()).post {
                            highlightProgramDetailAddToBrowseTree(
                                browseMediaId, detailItems
                            )
                        }
                        // Recorded at once, although the children are added only when the posted
                        // block runs.
                        highlightParentMediaId = browseMediaId
                        return
                    }
                }


                // Asignamos nueva configuración del servicio si actualmente se está escuchando radio en AA
                if (stationMediaItems.isNotEmpty()) {
                    // With stations and no live list, the station list becomes the media config
                    // playlist and handling stops. The live and highlight merge below is skipped.
                    val liveMediaItemForAuto: ArrayList<MediaMetadataCompat>? = intent.getParcelableArrayListExtra("liveMediaItems")
                    if (liveMediaItemForAuto.isNullOrEmpty()) {
                        Log.i(
                            logTag, "AUTO1 setMediaConfig ${stationMediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} URI ${stationMediaItems[0].getString(
                                MediaMetadataCompat.METADATA_KEY_MEDIA_URI).uriForLog()}"
                        )
                        setMediaConfig(stationMediaItems)

                        return
                    }
                }




                // Extraemos el MediaItem para "live"
                val liveMediaItemForAuto: ArrayList<MediaMetadataCompat> = intent.getParcelableArrayListExtra("liveMediaItems") ?: ArrayList()
                // A missing extra becomes an empty list, so the emptiness checks below need no
                // null handling.
                val highlightedMediaItemForAuto: ArrayList<MediaMetadataCompat> = intent.getParcelableArrayListExtra("highlightMediaItems") ?: ArrayList()

                // Si encontramos algún dato actualizamos
                if (liveMediaItemForAuto.isEmpty() && highlightedMediaItemForAuto.isEmpty()) {
                    // With neither list present, the tree is only rebuilt from the stored lists.
                    this@AudioService.refreshBrowseTree()
                } else {
                    // Si encontramos liveMediaItemForAuto, actualizamos currentBrowselistLiveItems
                    if (liveMediaItemForAuto.isNotEmpty()) {
                        // Each list keeps its last non-empty value. The merge that follows puts
                        // live items before highlight items, and toSet drops entries equal to an
                        // earlier one while keeping first-seen order.
                        currentBrowselistLiveItems = liveMediaItemForAuto
                        liveMediaItemsBackup = liveMediaItemForAuto
                    }
                    // Si encontramos highlightedMediaItemForAuto, actualizamos highlightMediaItems
                    if (highlightedMediaItemForAuto.isNotEmpty()) {
                        // An empty highlight list in this intent leaves the previous highlights in
                        // place for the merge.
                        highlightMediaItems = highlightedMediaItemForAuto
                    }

                    // Actualizamos currentBrowselistItems con cualquier dato nuevo, en función de lo actualizado anteriormente
                    currentBrowseItems =
                        (currentBrowselistLiveItems + highlightMediaItems)
                            .toSet()
                            .toMutableList()

                    // Creamos el BrowserTree con el nuevo currentBrowselistItems
                    if (!this@AudioService::browseTree.isInitialized && storedBrowseTreeProvider != null) {
                        Log.i(
                            logTag,
                            "onReceive create new browseTree with ${currentBrowseItems.size}"
                        )

                        // A tree is built here only when none exists yet and a provider has been
                        // received. An existing tree is reused by the refresh that follows.
                        browseTree =
                            browseTreeProvider.createBrowseTree(
                                applicationContext,
                                SimpleMusicSource(currentBrowseItems)
                            )

                    }

                    // Refrescamos el BrowserTree con el nuevo currentBrowselistItems
                    this@AudioService.refreshBrowseTree()

                    // Para los infinity scroll.
                    this@AudioService.notifyChildrenChangedDelayed(this@AudioService.getRootMediaId())
                }
            }
        }
    }


    /**
     * Created by ACTION_UPDATE_BROWSE_TREE or by the receiver. Until then onLoadChildren detaches
     * requests and getRootMediaId falls back to a package-based id.
     */
    lateinit var browseTree: IBrowseTree
    /**
     * Empty means onLoadChildren applies no package-name filter.
     */
    var requestingPackageName: String = ""


    /**
     * Any exception, such as one for a callback that was never registered, is logged and
     * swallowed. The field is left as it was.
     */
    fun unregisterWifiCallback() {

        try {
            wifiNetworkCallback?.let {
                val connectivityManager =
                    applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(it)
            }
        } catch (e: Exception) {
            Log.d(logTag, "Network callback not registered(lower API) or already unregistered")
        }
    }

    /**
     * Releases only a held lock, because releasing an unheld or timed-out wake lock throws. The
     * catch covers a release that races the 30-second timeout.
     */
    fun releaseWakeLock() {
        try {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
        } catch (e: Exception) {
            Log.e(logTag, "Cannot release Wakelock")
        }
    }

    /**
     * Checks isHeld first, because releasing an unheld wifi lock throws. The catch logs the
     * message of any failure.
     */
    fun releaseWifiLock() {
        Log.d(logTag, "Wifi disconnected - clear WifiLock")
        try {
            if (wifiLock?.isHeld == true) {

                wifiLock?.release()
            }
        } catch (e: Exception) {
            Log.e(logTag, e.message ?: "Cannot release Wifilock")
        }
    }

    /**
     * Builds the minimal ongoing notification used for foreground when the binder has none. It
     * takes its icon and texts from the stored config, or the app name and a default icon without
     * one. PRIORITY_LOW, setOnlyAlertOnce and setDefaults(0) keep repeated posts silent.
     */
    private fun createNotification(): Notification {
        // Must match the channel onCreate creates. From Android 8 a notification posted on a
        // missing channel is not shown.
        val channelId = "ReproductorChannelV3"

        val config = serviceConfig
        return if (config != null) {
            NotificationCompat.Builder(this, channelId)
                .setChannelId(channelId)
                .setSmallIcon(config.notificationIcon)
                .setContentTitle(config.notificationTitle)
                .setContentText(config.notificationText)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setDefaults(0)
                .setOngoing(true)
                .build()
        } else {
            NotificationCompat.Builder(this, channelId)
                .setChannelId(channelId)
                .setSmallIcon(R.drawable.ic_toast)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setDefaults(0)
                .setOngoing(true)
                .build()
        }
    }

    //handling onGetRoot stuff
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        // Called for each connecting browser client. Unknown packages get "@empty@". Known ones
        // get the tree root, or its recent sub-root when recent content is requested, and also
        // trigger foreground promotion and an activity launch.
        Log.i(logTag, "AUTO onGetRoot - clientPackageName: $clientPackageName, clientUid: $clientUid")

        // Resetting here makes a reconnecting client's first open of each tab broadcast a child
        // request again.
        clickedTabRoots = mutableSetOf()

        val isKnownCaller = allowedCallerPackages.contains(clientPackageName)
        var rootId = "@empty@"

        if (!isKnownCaller) {
            Log.w(logTag, "Unknown caller: $clientPackageName, UID: $clientUid")
        }

        // Search is declared off and content style on, with hint 1 for both browsable and playable
        // items. The recent, suggested and offline flags are false.
        val currentRootExtras = Bundle().apply {
            putBoolean("android.media.browse.SEARCH_SUPPORTED", false)
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            putBoolean("BROWSE_TREE_EXTRA", false)
            putBoolean(BrowserRoot.EXTRA_RECENT, false)
            putBoolean(BrowserRoot.EXTRA_SUGGESTED, false)
            putBoolean(BrowserRoot.EXTRA_OFFLINE, false)
        }
        if (!isKnownCaller) {
            Log.w(logTag, "AUTO onGetRoot Unknown caller: $clientPackageName, UID: $clientUid")
            // Devolver "@empty@" si el llamador no es reconocido
            return BrowserRoot(rootId, currentRootExtras)
        }
        // Verificar si se piden los contenidos recientes
        val isRecentRequest = rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) ?: false
        // Lógica de Root ID
        rootId = this.getRootMediaId()
        // The recent sub-root is used only once a tree exists. For example, root "root" and recent
        // id "recent" give "root/recent".
        if (isRecentRequest && ::browseTree.isInitialized) {
            rootId = rootId + "/" + browseTree.configProvider.recentRootId
        }
        // Going foreground here also clears a pending start and performs any stop deferred
        // meanwhile.
        promoteToForeground()
        // Lanza MainActivity
        try {
            Log.i(logTag, "AUTO packageName ${packageName}")
            // The activity class name is built from the package name. NEW_TASK is required to
            // start an activity from a service context. A missing component is caught and logged,
            // and the root is still returned.
            val intent = Intent().apply {
                component = ComponentName(packageName, "$packageName.ui.main.MainActivity")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(logTag, "AUTO Error al intentar lanzar MainActivity desde el AudioService: ", e)
        }
        Log.i(logTag, "AUTO onGetRoot Asignando raíz de navegación: $rootId")
        return BrowserRoot(rootId, currentRootExtras)
    }


    //handling onLoadChildren stuff
    override fun onLoadChildren(
        parentMediaId: String,
        result: Result<List<MediaItem>>
    ) {

        // Answers a client's request for a node's children from browseTree and styles each item.
        // On a first open it broadcasts the node id with a content tag, so the app can push
        // children through the receiver. Detaching leaves the request without a reply from this
        // call.
        Log.i(logTag, "AUTO parentMediaId: $parentMediaId")
        // Si el BrowseTree no está inicializado se desvincula el resultado
        if (!::browseTree.isInitialized) {
            // Before any tree exists there is nothing to serve.
            result.detach()
            return
        }


        val expectedName = applicationContext.packageName + "_MediaSessionCompat"
        // Compares against the value onCreate assigns.
        if (::mediaSessionTag.isInitialized && mediaSessionTag != expectedName) {
            Log.d(logTag, "AUTO parentMediaId detach mediaSessionTag: $mediaSessionTag is not \"$expectedName\"")
            result.detach()
            return
        }

        // Extraer el nombre del packageName y parentMediaId y eliminar las barras
        if (requestingPackageName.isNotEmpty()) {
            // Slashes are stripped from both strings before a two-way substring test. Requester
            // "com.a.b" and node "/com.a.b/" both become "com.a.b", so that request is detached.
            val packageNameExtracted = requestingPackageName.replace("/", "")
            val parentMediaIdClean = parentMediaId.replace("/", "")

            val containsSameKeyword = packageNameExtracted.contains(parentMediaIdClean) || parentMediaIdClean.contains(packageNameExtracted)

            if (containsSameKeyword) {
                Log.d(logTag, "AUTO parentMediaId detach containsSameKeyword: $parentMediaId")
                result.detach()
                return
            }
        }

        //the media items that have been loaded
        val mediaItems: List<MediaItem>? = browseTree[parentMediaId]?.map { child: MediaMetadataCompat ->
            val intFlag = child.getLong("com.velrilix.media.METADATA_KEY_FLAGS").toInt()
            // Flags come from a custom long key, where getLong returns 0 when the key is absent,
            // making the item neither browsable nor playable. Icons whose URI string contains
            // "android" pass unstyled. A null icon URI prints as "null" and is styled.
            if (child.description.iconUri.toString().contains("android")) {
                MediaItem(child.description, intFlag)
            } else {
                when {
                    // Only the exact string "true" marks a highlight detail child, styled with
                    // hint 2. Every other item gets hint 1. Both kinds are grouped under the
                    // item's album.
                    child.getString("CUSTOM_METADATA_KEY_IS_HIGHLIGHT_MEDIA") == "true" -> {
                        MediaItem(
                            child.description,
                            intFlag,
                        ).withContentStyle(
                            isHighlightMediaItem = true, //chilren belonging to highlighted detail tab
                            albumTag = child.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                        )
                    }

                    else -> {
                        MediaItem(
                            child.description,
                            intFlag,
                        ).withContentStyle(
                            isHighlightMediaItem = false, //for first level tabs(root items)
                            albumTag = child.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                        )
                    }

                }
            }
        }


        // The content tag is tried in this order: the parent id when it is a root tab, then the
        // first child's kind-of-content extra, then the title of a programList entry with that
        // media id. That title is lowercased with spaces removed, so "Morning Show" gives
        // "morningshow". Otherwise the tag is "".
        val rootItems = browseTree.configProvider.rootTabs
        var rootTag = rootItems.firstOrNull { it == parentMediaId }
        if (rootTag == null) {
            rootTag = ""
        }
        if (mediaItems != null && mediaItems.isNotEmpty() && rootTag.isEmpty()) {
            rootTag = mediaItems.firstOrNull()?.description?.extras?.getString("CUSTOM_METADATA_KIND_OF_CONTENT") ?: ""
        }

        if (rootTag.isEmpty()) {
            rootTag = programList.firstOrNull { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == parentMediaId }?.getString(
                MediaMetadataCompat.METADATA_KEY_TITLE)?.lowercase(Locale.ROOT)?.replace(
                " ", "") ?: ""
        }
        Log.i(logTag, "updatedKindOfContent $rootTag")

        // Controlar si es el rootItem o getRootMediaId
        if (::browseTree.isInitialized && parentMediaId != getRootMediaId()) {
            // Loads of the root skip this block. A root tab broadcasts only on its first open per
            // session. Any other node broadcasts unless it is the last-clicked node and still has
            // no children.
            run tabClick@{
                if (browseTree.configProvider.rootTabs.contains(parentMediaId)) {
                    // Si ha entrado ya antes en este tab, lo saltamos
                    if (clickedTabRoots.contains(parentMediaId)) {
                        Log.d(logTag, "AUTO clicado parentMediaId evitando fake click en TABROOT: $parentMediaId")
                        return@tabClick
                    }
                    clickedTabRoots.add(parentMediaId)
                    Log.d(logTag, "AUTO clicado parentMediaId primer click en TABROOT registrado: $parentMediaId")
                    Log.i(
                        logTag,
                        "AUTO clicado parentMediaId primer click en TABROOT registrado currentBrowselistLiveItems: ${currentBrowselistLiveItems.size}"
                    )
                }

                // Mismo padre que el último click y todavía sin hijos
                val isSameParentAndMediaItems = parentMediaId == lastClickedParentMediaId && !browseTree.hasChildren(parentMediaId)
                if (isSameParentAndMediaItems) {
                    Log.d(logTag, "AUTO clicado parentMediaId: $parentMediaId avoid fake click")
                    // An id of exactly 24 hex digits clears the last-click memory, so its next
                    // load broadcasts again. Other ids stay blocked until a different node is
                    // opened.
                    if (Regex("^[a-fA-F0-9]{24}\$").matches(parentMediaId)) {
                        lastClickedParentMediaId = ""
                    }
                } else {
                    Log.d(logTag, "AUTO clicado parentMediaId: $parentMediaId")
                    // The payload is "parentId,tag", for example "abc,stations". This package name
                    // is added under the extra the receiver compares.
                    val intent = Intent("android.auto.ACTION_SEND_STRING").apply {
                        val combinedString = "$parentMediaId,$rootTag"
                        putExtra("android.auto.EXTRA_STRING_CHILDS", combinedString)
                        putExtra("EXTRA_PACKAGE_NAME", packageName)
                    }
                    sendBroadcast(intent)
                    // The node stays non-playable until highlightProgramDetailAddToBrowseTree
                    // fills it and marks it playable again.
                    browseTree.setPlayable(parentMediaId, false)
                    lastClickedParentMediaId = parentMediaId
                }
                // The root is notified again a second later even when a repeat click was skipped.
                notifyChildrenChangedDelayed(getRootMediaId())
            }
        }

        // A null result for an unknown node is sent as is, which clients treat as an error. The
        // previous lastLoadedChildren is then kept.
        if (mediaItems != null) {
            lastLoadedChildren = mediaItems
        }

        result.sendResult(mediaItems)
    }

    /**
     * The root extras declare search unsupported, and this handler answers every query with an
     * empty list.
     */
    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaItem>>) {
        Log.i(logTag, "AUTO onSearch")

        result.sendResult(emptyList())

    }


    /**
     * The session connector routes prepare and play requests from controllers to this class.
     */
    private inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * Advertises the media-id and search actions in both prepare and play forms. URI
         * preparation is not advertised, and onPrepareFromUri does nothing.
         */
        override fun getSupportedPrepareActions() = PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

        /**
         * Points currentPlayer at the video view's player when one exists. It neither prepares nor
         * starts playback.
         */
        override fun onPrepare(playWhenReady: Boolean) {
            Log.w(logTag, "PlaybackPreparer service onPrepare playWhenReady $playWhenReady")
            val exoplayer: ExoPlayer? = serviceBinder?.videoView?.videoViewImpl?.exoPlayer

            if (exoplayer != null) {
                currentPlayer = exoplayer
                Log.w(logTag, "onPrepare currentPlayer asignado")
            } else
                Log.w(logTag, "onPrepare currentPlayer no se ha asignado porque exoPlayer es null")

        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            // A request for the same id as the last one returns before anything is stopped.
            if (lastProgramId == mediaId) {
                return
            }

            // Playback that is playing, paused or on an ad is stopped and its plugin state is
            // cleared. This happens even when Auto is not connected. Each comparison reads the
            // status again.
            if (getPlayingStatus2() ==
                AudioBroadcastConstants.getNewStatePlaying() ||
                getPlayingStatus2() ==
                AudioBroadcastConstants.getNewStatePaused() ||
                getPlayingStatus2() ==
                AudioBroadcastConstants.getNewStatePlayingAd()
            ) {
                serviceBinder?.videoView?.stopVideo()

                // Se resetea la configuración de plugins del contenido anterior
                val pluginsConfig = PluginsConfig.instance
                if (pluginsConfig != null) {
                    pluginsConfig.customParams = null
                    pluginsConfig.vastReaderData = null
                    pluginsConfig.omnitureData = null
                    pluginsConfig.heartbeatData = null
                    pluginsConfig.convivaConfig = null
                    PluginsConfig.instance = null
                }
                PluginManagerI3.releaseInstance()
            }
            // Returning here skips the new prepare and leaves lastProgramId unchanged, although
            // current playback may already have stopped above.
            if (androidAutoConnected == 0 || androidAutoConnected == -1) { // not connected or disabled by build
                return
            }

            Log.i(logTag, "AUTO onPrepareFromMediaId mediaId to play is $mediaId")
            lastProgramId = mediaId
            // The configured pretitle id is rejected after lastProgramId has been set to it, so
            // selecting it again returns at the first check.
            if (mediaId == browseTree.configProvider.pretitleId) {
                Log.w(logTag, "onPrepareFromMediaId Attempted to play a pretitle item: MediaID=$mediaId")
                return
            }
            // Reset to -1 before the prepare runs.
            currentMediaItemIndex = -1

            // whenReady defers the prepare until mediaSource has loaded.
            mediaSource.whenReady(AudioServicePrepareFromMediaId(this@AudioService, mediaId, playWhenReady))
        }

        /**
         * Matches a case-insensitive substring against the titles in currentBrowseItems, so "news"
         * matches "Evening News". The matches replace that list through preparePlaylist. With no
         * match, nothing changes.
         */
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            mediaSource.whenReady {
                val results = currentBrowseItems.filter { item ->
                    item.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.contains(query, ignoreCase = true) == true
                }
                if (results.isNotEmpty()) {
                    preparePlaylist(this@AudioService, results, playWhenReady)
                }
            }
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

        /**
         * Handles the custom PLAY, PAUSE and STOP commands on the player the connector passes in.
         * Returning false tells the connector the command was not handled here.
         */
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            Log.d(logTag, "AUTO onPrepareFromMediaId onCommand $command")

            return when (command) {
                "PLAY" -> {
                    player.playWhenReady = true
                    true
                }

                "PAUSE" -> {
                    player.playWhenReady = false
                    true
                }

                "STOP" -> {
                    player.stop()
                    true
                }

                else -> false
            }
        }

    }

    /**
     * Clients binding with the standard browser action get the MediaBrowserServiceCompat binder.
     * Any other bind gets serviceBinder, which is null after release.
     */
    override fun onBind(intent: Intent): IBinder? {

        return if (MediaBrowserServiceCompat.SERVICE_INTERFACE == intent.action) {
            Log.i(logTag, "onBind: ${MediaBrowserServiceCompat.SERVICE_INTERFACE}")
            super.onBind(intent)
        } else {
            serviceBinder
        }
    }


    //oncreate
    override fun onCreate() {
        // Creates the media session once, sets it as the browser token, builds the connector,
        // registers the receiver and makes sure the notification channel exists.
        super.onCreate()

        // Generar la cadena base
        val baseTag = "${applicationContext.packageName}_MediaSessionCompat"
        mediaSessionTag = baseTag

        // Verificar si mediaSession ya está inicializado
        if (serviceBinder?.mediaSession == null) {
            Log.i(logTag, "AUTO onStartCommand mediaSessionTag $mediaSessionTag")

            serviceBinder?.let { binder ->
                // Inicializar mediaSession
                val session = MediaSessionCompat(this, mediaSessionTag).apply {
                    // The session activity opens the app's launcher intent. It is null when the
                    // package has no launcher activity.
                    this.setSessionActivity(
                        packageManager?.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                            PendingIntent.getActivity(
                                this@AudioService, 0, launchIntent,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                } else {
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                }
                            )
                        }
                    )
                    isActive = true
                    // The flags are set only below Android 13.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        setFlags(
                            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                        )
                    }

                }

                try {
                    // setSessionToken may be called only once per service. The flag and the catch
                    // keep a second attempt from escaping onCreate.
                    if (!sessionTokenSet) {
                        sessionToken = session.sessionToken
                        sessionTokenSet = true
                    }
                } catch (e: IllegalStateException) {
                    Log.e(logTag, "Session token ya fue establecido anteriormente: ${e.message}")
                }

                // Creating a channel with an existing id does not duplicate it, so the second
                // creation below has no extra effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager = NotificationManagerCompat.from(this)
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            "ReproductorChannelV3",
                            "ReproductorChannelV3",
                            NotificationManager.IMPORTANCE_LOW
                        )
                    )
                }

                binder.mediaSession = session
            }
        }

        // Verificar si mediaSessionConnector ya está inicializado
        if (!::mediaSessionConnector.isInitialized) {
            // The connector exists only when a session does. The preparer and queue navigator are
            // attached before any player is set.
            serviceBinder?.mediaSession?.let { session ->
                mediaSessionConnector = MediaSessionConnector(session)
                mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
                mediaSessionConnector.setQueueNavigator(QueueNavigator(session))
            }
        }

        // Registrar mediaItemsReceiver
        val filter = IntentFilter("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        // From Android 13 a dynamic receiver must declare whether it is exported. Exported lets
        // other packages' broadcasts arrive, and the receiver then compares the sender package
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaItemsReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(mediaItemsReceiver, filter)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "ReproductorChannelV3",
                    "ReproductorChannelV3",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    /**
     * Releases the locks and the wifi callback, clears the saved config, closes audio and
     * broadcasts the final status. It then drops the binder, unregisters the receiver and releases
     * the fallback player only if it was built. The status is broadcast while the binder still
     * exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(logTag, "onDestroy - service is destroyed!")
        releaseWakeLock()
        unregisterWifiCallback()
        releaseWifiLock()
        clearSavedConfig()
        stopAndCloseAudio()
        broadcastPlayingStatus()
        Analytics.notifyUxInactive()
        serviceBinder?.release()
        serviceBinder = null
        unregisterReceiver(mediaItemsReceiver)
        if (fakeExoPlayerLazy.isInitialized()) {
            fakeExoPlayer.removeListener(playerEventListener)
            fakeExoPlayer.release()
        }
    }


    /**
     * Each call posts its own notification one second later on the main looper, so repeated calls
     * notify repeatedly.
     */
    fun notifyChildrenChangedDelayed(rootTab: String) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                this@AudioService.notifyChildrenChanged(rootTab)
            },
            1000 // Delay in milliseconds (1000ms = 1 second)
        )
    }

    /**
     * Before a tree exists this returns "/<package>/", for example "/com.example.app/"; afterwards
     * it returns the config provider's root id. Roots handed out before and after tree creation
     * can differ.
     */
    fun getRootMediaId(): String {
        return if (!::browseTree.isInitialized) {
            "/${packageName.trim()}/"
        } else {
            browseTree.configProvider.rootMediaId
        }
    }


    /**
     * Stores the position on the binder first, because the seek reads it back. playAudio starts
     * only a stopped player before the seek. The status broadcast happens only with a binder,
     * while Analytics.notifyUxActive runs either way.
     */
    fun seekAndPlay(desiredPositionInMilisSeconds: Long) {
        serviceBinder?.let { binder ->
            binder.seekPosition = desiredPositionInMilisSeconds
            Log.v(logTag, "desiredPositionInMilisSeconds $desiredPositionInMilisSeconds")
            playAudio()
            binder.videoView?.seekTo(binder.seekPosition, true)
            broadcastPlayingStatus()
        }
        Analytics.notifyUxActive()
    }


    /**
     * With Auto connected, the config gets the preparer before it is saved and the notification
     * built. It gets the connector and the current playlist only afterwards, and idle player
     * states then map to a stopped session.
     */
    fun applyServiceConfig(config: AudioServiceConfig) {

        if (androidAutoConnected == 1) {
            config.playbackPreparer = playbackPreparer
        }

        serviceConfig = config
        saveServiceConfig()
        updateNotification(config)

        if (androidAutoConnected == 1) {
            config.mediaSessionConnector = mediaSessionConnector
            config.playlist = currentBrowseItems
            serviceBinder?.setAudioConfig(config)
            mediaSessionConnector.setMapStateIdleToSessionStateStopped(true)
        } else {
            serviceBinder?.setAudioConfig(config)
        }

        Analytics.notifyUxActive()
    }

    /**
     * Replaces currentBrowseItems. When the binder has a config, that config is updated in place
     * with the connector and the list and applied again. Without one, only the field changes.
     */
    fun setMediaConfig(list: List<MediaMetadataCompat>) {
        currentBrowseItems = list
        val binder = serviceBinder
        val config = binder?.config?.apply {
            mediaSessionConnector = this@AudioService.mediaSessionConnector
            playlist = list
        }
        if (config != null && binder != null) {
            binder.setAudioConfig(config)
        }
    }

    /**
     * Creates the custom actions receiver once per binder. The notification handler is rebuilt
     * from the config on every call.
     */
    private fun updateNotification(config: AudioServiceConfig) {
        serviceBinder?.let { binder ->
            if (binder.customActionsReceiver == null) {
                binder.customActionsReceiver = CustomActionsReceiver(
                    binder.context,
                    config.notificationActionsEnabled,
                    config.mediaButtonsEnabled
                )
            }
            binder.notificationHandler = NotificationUtils.setupNotification(
                binder.customActionsReceiver,
                binder.context,
                config,
                binder,
                this
            )
        }
    }

    /**
     * The stop steps run only when a video view exists: stop playback, cancel progress updates,
     * abandon focus, deactivate the session, and show the paused state. The status broadcast and
     * the inactive notification happen in every case.
     */
    fun stopAudio() {
        serviceBinder?.let { binder ->
            Log.d(logTag, "$logTag stopAudio")
            val audioPlayer = binder.videoView
            if (audioPlayer != null) {
                audioPlayer.stopVideo()
                binder.progressUpdateRunnable?.let {
                    binder.progressHandler?.removeCallbacks(it)
                }
                binder.audioFocusManager?.abandonAudioFocus()
                binder.mediaSession?.isActive = false
                binder.updateNotificationUI(false)
            }
        }

        broadcastPlayingStatus()
        Analytics.notifyUxInactive()
    }

    /**
     * Releases the wake lock, wifi callback and wifi lock, then lets the binder close playback. It
     * does nothing once the binder is null.
     */
    private fun stopAndCloseAudio() {
        serviceBinder?.let { binder ->
            Log.d(logTag, "$logTag stopAndCloseAudio")
            releaseWakeLock()
            unregisterWifiCallback()
            releaseWifiLock()
            binder.stopAndCloseAudio()
        }
    }


    /**
     * Starts only when not already playing, so a repeated ACTION_PLAY does not restart the stream.
     */
    fun playAudio() {
        serviceBinder?.let { binder ->
            Log.d(logTag, logTag + " playAudio :: " + binder.isPlaying())
            if (binder.isPlaying().not()) {
                binder.startAudio()
            }
        }
    }

    /**
     * Hace el trabajo a la hora de restaurar un servicio
     */
    private fun handleServiceRestart(): Int {
        // Used for a null intent, as after a sticky restart, or a null action. Restoring resends
        // ACTION_START with the saved config. A missing entry fails requireNonNull, and a null or
        // foreign object fails the cast. Either case clears the entry, stops the service and
        // returns START_NOT_STICKY, so the system does not restart it again.
        Log.i(logTag, "onStartCommand - service restart!")

        try {
            restoreSavedConfig()
            return START_STICKY
        } catch (ce: ClassCastException) {
            Log.i(logTag, "onStartCommand - ClassCastException - service stopSelf!")
            clearSavedConfig()
            stopServiceCompletely()
        } catch (np: NullPointerException) {
            Log.i(logTag, "onStartCommand - NullPointerException - service stopSelf!")
            clearSavedConfig()
            stopServiceCompletely()
        }
        return START_NOT_STICKY

    }

    /**
     * Removes only the config entry, so a later restart finds nothing to restore and stops.
     */
    private fun clearSavedConfig() {
        val shared =
            getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE)
        shared.edit().remove("SERVICE_CONFIG_PREFERENCES_KEY").apply()
    }


    /**
     * Once the binder is null, later calls that use it are skipped. stopForeground removes the
     * notification; the int overload is used from Android 13 and the boolean one before.
     */
    private fun stopServiceCompletely() {
        stopAndCloseAudio()
        serviceBinder?.release()
        serviceBinder = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            stopForeground(true)
        } else {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        stopSelf()
    }

    /**
     * IOException and ClassNotFoundException from deserializing are logged and leave config null.
     * The cast then throws, and handleServiceRestart catches that.
     */
    private fun restoreSavedConfig() {
        val shared =
            getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE)
        var config: Any? = null

        try {
            config = PreferencesUtil.deserialize(
                Objects.requireNonNull(
                    shared.getString("SERVICE_CONFIG_PREFERENCES_KEY", null)
                )
            )
        } catch (e: IOException) {
            Log.i("PreferencesUtil", "${e.message}")
        } catch (e: ClassNotFoundException) {
            Log.i("PreferencesUtil", "${e.message}")
        }

        startAudioService(this, config as AudioServiceConfig)
    }


    /**
     * IOException and NullPointerException from serializing are logged, and the stored entry stays
     * as it was.
     */
    private fun saveServiceConfig() {
        val config = serviceConfig
        val shared =
            getSharedPreferences("player_shared_preferences", Context.MODE_PRIVATE)
        try {
            shared.edit().putString("SERVICE_CONFIG_PREFERENCES_KEY", PreferencesUtil.serialize(config)).apply()
        } catch (e: IOException) {
            Log.i("PreferencesUtil", "${e.message}")
        } catch (e: NullPointerException) {
            Log.i("PreferencesUtil", "${e.message}")
        }
    }

    /**
     * Every non-null intent first goes foreground, renews the wake lock and replaces the wifi-loss
     * callback, then dispatches on the action. All non-null actions, known or not, return
     * START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.i(logTag, "AUTO onStartCommand")

        return if (intent != null) {

            // Se asegura que el sevicio esté como foreground
            promoteToForeground()

            // The old lock is released before the new one, so consecutive commands do not stack
            // holds. The 30-second timeout bounds a hold that is never released.
            releaseWakeLock()
            try {
                val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AudioService.logTag)
                wakeLock?.acquire(30000)
            } catch (e: Exception) {
                Log.e(logTag, "Cannot acquire Wakelock")
            }

            //AA
            unregisterWifiCallback()
            // The previous callback is removed first, so only one is registered. It releases the
            // wifi lock whenever a wifi network with internet capability is lost.
            try {
                val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()

                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onLost(network: Network) {
                        releaseWifiLock()
                    }
                }
                wifiNetworkCallback = callback
                connectivityManager.registerNetworkCallback(request, callback)
            } catch (e: Exception) {
                Log.e(logTag, "Cannot register NetworkCallback")
            }


            // A null action is handled like a system restart, and the restart result becomes the
            // return value.
            when (val action = intent.action) {

                null -> {
                    handleServiceRestart()
                }

                else -> {
                    Log.i(logTag, "onStartCommand: $action")

                    // Si el estado es "STOPPED", salimos del modo foreground con notificación removida.
                    if (getPlayingStatus2() == AudioBroadcastConstants.getNewStateStopped()) {
                        // In the stopped state, meaning a binder without a video view, foreground
                        // is dropped right after promotion and the notification is removed. The
                        // action below still runs.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            stopForeground(true)
                        } else {
                            stopForeground(STOP_FOREGROUND_REMOVE)
                        }
                    }

                    when (action) {

                        // Called from Client when still no service
                        "AudioService.ACTION_START" -> {
                            // The saved config is cleared before the new one is applied, which
                            // saves it again.
                            clearSavedConfig()

                            // Solo actualiza la configuración de audio si se pasa una nueva
                            if (binderHasConfig.not()) {
                                // Android 13 uses the typed getParcelableExtra, and older versions
                                // use the untyped one with a safe cast. A missing or differently
                                // typed extra gives null, and nothing is applied.
                                val config =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                                    } else {
                                        intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                                    }

                                config?.let {
                                    applyServiceConfig(it)
                                }
                            }

                        }


                        // Called from Client when still no service and you want to play()
                        "AudioService.ACTION_START_PLAY" -> {

                            // Here the saved config is cleared only when a new one is being
                            // applied.
                            if (binderHasConfig.not()) {
                                clearSavedConfig()

                                val config =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                                    } else {
                                        intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                                    }

                                config?.let {
                                    applyServiceConfig(it)
                                }
                            }

                            // Obtain and store the MediaItem data
                            val info =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    intent.getParcelableExtra("ARG_AUDIO_PLAY_CONFIG", AudioPlayConfig::class.java)
                                } else {
                                    intent.getParcelableExtra<Parcelable>("ARG_AUDIO_PLAY_CONFIG") as? AudioPlayConfig
                                }

                            // During an ad the position is only sought, and playback is not
                            // started. In every other state seekAndPlay runs, which seeks and
                            // starts a stopped player. For example, content already playing with
                            // position 30000 is sought to 30000 and not restarted.
                            info?.let {
                                val currentStatus = getPlayingStatus2()
                                val newStatus = AudioBroadcastConstants.getNewStatePlaying()
                                if (currentStatus == newStatus || currentStatus == AudioBroadcastConstants.getNewStatePlayingAd()) {
                                    val currentStatusCheck = getPlayingStatus2()
                                    val newStatusCheck = AudioBroadcastConstants.getNewStatePlayingAd()
                                    if (currentStatusCheck == newStatusCheck) {
                                        // Seek and play when ad
                                        val desiredPositionInMilisSeconds = it.positionToSeek
                                        serviceBinder?.let { binder ->
                                            binder.seekPosition = desiredPositionInMilisSeconds
                                            Log.v(logTag, "desiredPositionInMilisSeconds $desiredPositionInMilisSeconds")
                                            binder.videoView?.seekTo(binder.seekPosition, true)
                                        }
                                    } else {
                                        seekAndPlay(it.positionToSeek)
                                    }
                                } else {
                                    // Seek and play
                                    seekAndPlay(it.positionToSeek)
                                }


                                // Delay and speed are optional. When present they are converted to
                                // Long and Float and passed to the view.
                                it.audioDelay?.let { newAudioDelay ->
                                    val newDelayOptionPreference = newAudioDelay.toLong()
                                    serviceBinder?.videoView?.addDelayAudio(newDelayOptionPreference)
                                }

                                it.audioSpeed?.let { newAudioSpeed ->
                                    val newDelayOptionPreference = newAudioSpeed.toFloat()
                                    serviceBinder?.videoView?.setPlaybackSpeed(newDelayOptionPreference)
                                }

                            }
                        }

                        // New id
                        "AudioService.ACTION_UPDATE_METRICS" -> {


                            val config =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    intent.getParcelableExtra("ARG_SERVICE_CONFIG", AudioServiceConfig::class.java)
                                } else {
                                    intent.getParcelableExtra<Parcelable>("ARG_SERVICE_CONFIG") as? AudioServiceConfig
                                }

                            // The new config is always stored and the notification rebuilt.
                            // Playback restarts only when content rather than an ad is playing, or
                            // when Auto disconnected during an ad.
                            config?.let updateMetrics@{

                                val mediaItem = it.mediaItem
                                Log.w(logTag, "onActionUpdateMetrics last programID $lastProgramId , new ID is ${mediaItem.idVideo}")

                                serviceConfig = it

                                saveServiceConfig()
                                updateNotification(it)

                                val binder = serviceBinder ?: return@updateMetrics

                                // Solo se reinicia si se está reproduciendo contenido, o si AA se desconectó durante un anuncio
                                val videoView = binder.videoView
                                val isPlayingContent = videoView != null && videoView.isPlaying && !videoView.isPlayingAnAd
                                if (!isPlayingContent &&
                                    !(androidAutoDisconnected && binder.videoView?.isPlayingAnAd == true)
                                ) {
                                    return@updateMetrics
                                }

                                // The restart order is stop, close, clear plugin state, then
                                // reapply the config, so the new config starts from closed
                                // playback.
                                stopAudio()
                                binder.stopAndCloseAudio()

                                // Se resetea la configuración de plugins del contenido anterior
                                val pluginsConfig = PluginsConfig.instance
                                if (pluginsConfig != null) {
                                    pluginsConfig.customParams = null
                                    pluginsConfig.vastReaderData = null
                                    pluginsConfig.omnitureData = null
                                    pluginsConfig.heartbeatData = null
                                    pluginsConfig.convivaConfig = null
                                    PluginsConfig.instance = null
                                }

                                PluginManagerI3.releaseInstance()
                                applyServiceConfig(it)
                                Log.w(logTag, "onActionUpdateMetrics getPlayingStatus ${getPlayingStatus2()}")
                                // Playback is skipped for the same id in two cases: Auto is -1, or
                                // Auto just disconnected. It is also skipped with Auto at 1 when
                                // the status is stopped or closed. So Auto 1 with the same id and
                                // a paused status plays, while Auto 0 without a disconnect always
                                // plays.
                                if (lastProgramId == mediaItem.idVideo &&
                                    (androidAutoConnected != 0 || androidAutoDisconnected) &&
                                    (androidAutoConnected != 1 ||
                                            getPlayingStatus2() == AudioBroadcastConstants.getNewStateStopped() ||
                                            getPlayingStatus2() == AudioBroadcastConstants.getNewStateClosed())
                                ) {
                                    return@updateMetrics
                                }


                                Log.w(logTag, "onActionUpdateMetrics onActionPlay androidAutoConnected $androidAutoConnected ${getPlayingStatus2()}")
                                playAudio()
                                broadcastPlayingStatus()
                                Analytics.notifyUxActive()

                                // The status is broadcast again from a posted message, so
                                // listeners get it once more after the current main-loop message
                                // finishes.
                                Handler(Looper.getMainLooper()).post {
                                    broadcastPlayingStatus()
                                }

                                // Updated only when playback was restarted here.
                                lastProgramId = mediaItem.idVideo
                            }

                        }

                        "AudioService.ACTION_PLAY" -> {
                            // playAudio does nothing for a binder that is already playing. Status
                            // is broadcast now and again from a posted message.
                            playAudio()
                            broadcastPlayingStatus()
                            Analytics.notifyUxActive()
                            Handler(Looper.getMainLooper()).post {
                                broadcastPlayingStatus()
                            }
                        }

                        "AudioService.ACTION_PAUSE" -> {
                            // Pausing keeps the media session active, unlike stopAudio, and tells
                            // plugins a pause was clicked.
                            serviceBinder?.let { audioPlayer ->
                                Log.d(logTag, "$logTag pauseAudio")
                                val audioPlayer2 = audioPlayer.videoView
                                if (audioPlayer2 != null) {
                                    audioPlayer2.pause()
                                    audioPlayer2.onPluginsPlayPauseClicked(false)
                                    audioPlayer.audioFocusManager?.abandonAudioFocus()
                                    audioPlayer.updateNotificationUI(false)
                                }
                            }
                            broadcastPlayingStatus()
                            Analytics.notifyUxInactive()
                        }

                        "AudioService.ACTION_RESUME" -> {
                            // Resumes through the binder; the argument is passed unchanged.
                            serviceBinder?.let { audioPlayer ->
                                Log.d(logTag, "$logTag resumeAudio")
                                audioPlayer.resumeAudio(false)
                            }
                            broadcastPlayingStatus()
                            Analytics.notifyUxActive()
                        }

                        "AudioService.ACTION_STOP" -> {
                            stopAudio()
                        }

                        "AudioService.ACTION_FORCE_ADV" -> {
                            // Each of these three actions feeds a synthetic event to the binder's
                            // metadata listener, here an ad break with 2.0.
                            serviceBinder?.metadataListener?.onAdBreak(2.0)
                        }

                        "AudioService.ACTION_FORCE_LIVE" -> {
                            serviceBinder?.metadataListener?.onLive()
                        }


                        "AudioService.ACTION_FORCE_CHANGE_PROGRAM" -> {
                            serviceBinder?.metadataListener?.onProgramChange("FAKE_CHANGE_PROGRAM_EVENT")
                        }

                        "AudioService.ACTION_SEEK_AND_PLAY" -> {
                            // A missing position seeks to 0.
                            val desiredPositionInMilisSeconds = intent.getLongExtra("ARG_SERVICE_SEEK_TO_POSITION", 0L)
                            seekAndPlay(desiredPositionInMilisSeconds)
                        }

                        "AudioService.ACTION_PLAYBACK_SPEED" -> {
                            // A missing speed gives 1.0.
                            val newAudioSpeed = intent.getFloatExtra("ARG_SERVICE_PLAYBACK_SPEED_KEY", 1.0f)
                            serviceBinder?.videoView?.setPlaybackSpeed(newAudioSpeed)
                        }

                        "AudioService.ACTION_SEEK_TO" -> {
                            val desiredPositionInMilisSeconds = intent.getLongExtra("ARG_SERVICE_SEEK_TO_POSITION", 0L)
                            serviceBinder?.let { binder ->
                                binder.seekPosition = desiredPositionInMilisSeconds
                                Log.v(logTag, "desiredPositionInMilisSeconds $desiredPositionInMilisSeconds")
                                binder.videoView?.seekTo(binder.seekPosition, true)
                            }
                        }

                        "AudioService.ACTION_DELAY" -> {
                            // A missing delay gives 5000.
                            val newAudioDelay = intent.getLongExtra("ARG_SERVICE_DELAY_KEY", 5000L)
                            serviceBinder?.videoView?.addDelayAudio(newAudioDelay)
                        }

                        "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS" -> {
                            // Disables the custom actions receiver, then requests focus with the
                            // session active only while playing. Afterwards it either resumes an
                            // ad or refreshes the notification.
                            serviceBinder?.let { audioPlayer ->
                                Log.d(logTag, "$logTag unmuteFromAudioFocus")
                                if (audioPlayer.videoView != null) {
                                    audioPlayer.customActionsReceiver?.enabled = false
                                    if (audioPlayer.isPlaying()) {
                                        audioPlayer.mediaSession?.isActive = true
                                    }
                                    audioPlayer.audioFocusManager?.requestAudioFocus()

                                    if (audioPlayer.isPlaying().not()) {
                                        audioPlayer.mediaSession?.isActive = false
                                    }

                                    if (audioPlayer.isPlayingAd()) {
                                        audioPlayer.resumeAd()
                                    } else {
                                        audioPlayer.updateNotificationUI(audioPlayer.isPlaying())
                                    }
                                }
                            }
                        }

                        "AudioService.ACTION_RETRY_AUDIO" -> {
                            // With a view flagged to retry without ads, the ad plugin is removed
                            // and loading restarts. A view without the flag is left alone. No view
                            // closes the binder's audio.
                            serviceBinder?.let { binder ->
                                binder.videoView?.run {
                                    if (retryConnectionWithoutAd) {
                                        // Hay que eliminar el vastReaderPlugin de la lista actual de plugins, una vez que ha ocurrido
                                        // un error en el ad
                                        var indexToRemove = -1
                                        // The loop keeps the highest matching index, so only the
                                        // last VastReaderPlugin is removed.
                                        for (i in 0 until pluginList.size) {
                                            if (pluginList[i] is VastReaderPlugin) {
                                                indexToRemove = i
                                            }
                                        }
                                        if (indexToRemove != -1) {
                                            pluginList.removeAt(indexToRemove)
                                        }

                                        retryConnectionWithoutAd = false

                                        // Forzar de nuevo la llamada al proceso de carga del streaming
                                        binder.startAudio()
                                    }
                                } ?: run {
                                    binder.stopAndCloseAudio()
                                }
                            }

                        }

                        "AudioService.ACTION_CLOSE" -> {
                            // Uses stopServiceSafely, so a close that arrives during a pending
                            // start is deferred to promoteToForeground.
                            releaseWakeLock()
                            //AA
                            unregisterWifiCallback()
                            releaseWifiLock()
                            stopServiceSafely(this)
                        }

                        "AudioService.ACTION_UPDATE_BROWSE_TREE" -> {

                            // A serializable extra that is not a provider throws
                            // IllegalStateException out of onStartCommand. Without the extra the
                            // tree is left as it is. A new tree starts from currentBrowseItems
                            // only, and the other lists join at the next refresh.
                            intent.getSerializableExtra("BROWSE_TREE_EXTRA")?.let {
                                browseTreeProvider = it as? BrowseTreeProvider
                                    ?: throw IllegalStateException("BrowseTree is required but was not provided")
                                Log.i(logTag, "AUTO - browseTree with currentBrowselistItems = ${currentBrowseItems.size}")
                                storedBrowseTreeProvider = browseTreeProvider
                                browseTree =
                                    browseTreeProvider.createBrowseTree(
                                        this.applicationContext,
                                        SimpleMusicSource(currentBrowseItems)
                                    )
                            }

                            // Para los infinity scroll.
                            this@AudioService.notifyChildrenChangedDelayed(this@AudioService.getRootMediaId())
                        }

                        "AudioService.CHECK_PLAYING_STATUS" -> {
                            // Only rebroadcasts the current status.
                            broadcastPlayingStatus()
                        }


                        else -> {}
                    }

                    Log.i(logTag, "onStartCommand - START_STICKY")
                    // Returned for every non-null action, including unrecognized ones.
                    START_STICKY

                }
            }

        } else {
            // A null intent arrives when the system restarts a sticky service.
            handleServiceRestart()
        }
    }


    /**
     * Prefers the binder's notification. From Android 10 the media-playback foreground type is
     * passed. A failed promotion is logged, yet the launcher is still cleared and any deferred
     * stop runs.
     */
    private fun promoteToForeground() {
        try {
            val notification = serviceBinder?.notification ?: createNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    /* id = */ NOTIFICATION_ID,
                    /* notification = */ notification,
                    /* foregroundServiceType = */ ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            Log.d(logTag, "Couldn't start service in foreground mode.")
        }
        synchronized(audioServiceLauncher) {
            audioServiceLauncher.isStarting = false
            if (audioServiceLauncher.stopRequested) {
                audioServiceLauncher.stopRequested = false
                stopSelf()
            }
        }
    }

    /**
     * Called when the client/app task is removed from the recent app list.
     * This is where we stop this service.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        // killProcess ends this process at once, so onDestroy is not expected to run. The same
        // cleanup is therefore done here first.
        Log.i(logTag, "onTaskRemoved - service will destroy!")
        clearSavedConfig()
        stopAndCloseAudio()
        broadcastPlayingStatus()
        Analytics.notifyUxInactive()
        serviceBinder?.release()
        serviceBinder = null
        stopSelf()
        Process.killProcess(Process.myPid())
        super.onTaskRemoved(rootIntent)
    }

    /**
     * The action passed to the constructor is overwritten on the next line, so only the
     * new-playing-state action is sent. The status extra comes from getPlayingStatus2.
     */
    private fun broadcastPlayingStatus() {
        val broadcast = Intent(AudioBroadcastConstants.getActionBroadcastListeningAudio())
        broadcast.action = AudioBroadcastConstants.getActionNewPlayingState()
        broadcast.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", getPlayingStatus2())
        sendBroadcast(broadcast)
    }

    /**
     * Priority order: ad, then no view meaning stopped, then playing, then paused, and otherwise
     * closed. A null binder also gives closed. For example, a view that is neither playing nor
     * paused reports closed.
     */
    fun getPlayingStatus2(): String = serviceBinder?.run {
        when {
            isPlayingAd() -> AudioBroadcastConstants.getNewStatePlayingAd()
            videoView == null -> AudioBroadcastConstants.getNewStateStopped()
            isPlaying() -> AudioBroadcastConstants.getNewStatePlaying()
            videoView != null -> if (videoView!!.isPaused) AudioBroadcastConstants.getNewStatePaused() else AudioBroadcastConstants.getNewStateClosed()
            else -> AudioBroadcastConstants.getNewStateClosed()
        }
    } ?: AudioBroadcastConstants.getNewStateClosed()


    /**
     * The parameter shadows the programList field. Adds the children, marks the node playable
     * again after onLoadChildren cleared that flag, and notifies it a second later.
     */
    fun highlightProgramDetailAddToBrowseTree(parentStationMediaId: String, programList: List<MediaMetadataCompat>) {
        browseTree.addChildren(parentStationMediaId, programList)
        browseTree.setPlayable(parentStationMediaId, true)
        notifyChildrenChangedDelayed(parentStationMediaId)
    }


    /**
     * Maps timeline window indexes to currentBrowseItems. An index past the end gets an empty
     * description. Skip-to-item is ignored, and only play-from-media-id and stop are advertised.
     */
    inner class QueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {

        override fun onSkipToQueueItem(player: Player, id: Long) = Unit

        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {

            return if (windowIndex < currentBrowseItems.size)
                currentBrowseItems[windowIndex].description
            else
                MediaDescriptionCompat.Builder().build()


        }


        override fun getSupportedQueueNavigatorActions(player: Player): Long {
            return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_STOP
        }

    }




    /**
     * Attached only to the fallback player, and it only logs.
     */
    private inner class PlayerEventListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Log the error details for debugging
            Log.e(logTag, "Player error: ${error.errorCodeName} (${error.errorCode})")


        }

        override fun onEvents(player: Player, events: Player.Events) {
            // Logs the index on discontinuities, item transitions and play-when-ready changes.
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) {

                Log.i(logTag, "currentMediaItemIndex $currentMediaItemIndex")
            }
        }



    }

    // variables globales
    private var previousBrowseItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Set from each non-null child list that onLoadChildren returns.
     */
    var lastLoadedChildren: List<MediaItem>? = null




    /**
     * Clears the tree and adds back the live, à la carte, station and favourite nodes from the
     * stored lists, then removes blocked nodes. It does nothing before a tree exists. Because
     * everything is cleared first, highlight children added earlier are dropped by any refresh.
     */
    private fun refreshBrowseTree() {
        if (!::browseTree.isInitialized) {
            return
        }

        for (metadata in currentBrowseItems) {
            // Copies every metadata key into the description's extras, in place, for items whose
            // description has an extras bundle.
            metadata.description.extras?.putAll(metadata.bundle)
        }
        // The new source is loaded at once, which the preparer's whenReady calls wait on.
        mediaSource = SimpleMusicSource(currentBrowseItems)
        mediaSource.load()
        browseTree.clear()

        // The live and station branches need opposite states of previousBrowseItems, so one
        // refresh adds at most one of them. A station intent fills the snapshot, so stations are
        // added and the config is restored from it. The next refresh adds live instead.
        if (currentBrowseItems.isNotEmpty() && previousBrowseItems.isEmpty()) {
            browseTree.addChildren(browseTree.configProvider.liveRootId, currentBrowseItems)
            notifyChildrenChangedDelayed(browseTree.configProvider.liveRootId)
            browseTree.setPlayable(browseTree.configProvider.liveRootId, true)
            setMediaConfig(currentBrowseItems)
        }

        if (alaCarteMediaItems.isNotEmpty()) {
            browseTree.addChildren(browseTree.configProvider.alaCartaRootId, alaCarteMediaItems)
            notifyChildrenChangedDelayed(browseTree.configProvider.alaCartaRootId)
            browseTree.setPlayable(browseTree.configProvider.alaCartaRootId, true)
        }

        // The snapshot is consumed here, so the stations node is added only in the first refresh
        // after a station intent.
        if (stationMediaItems.isNotEmpty() && previousBrowseItems.isNotEmpty()) {
            browseTree.addChildren(browseTree.configProvider.stationsRootId, stationMediaItems)
            notifyChildrenChangedDelayed(browseTree.configProvider.stationsRootId)
            browseTree.setPlayable(browseTree.configProvider.stationsRootId, true)
            setMediaConfig(previousBrowseItems)
            previousBrowseItems = emptyList()
        }

        if (favouriteMediaItems.isNotEmpty()) {
            browseTree.addChildren(browseTree.configProvider.favouritesRootId, favouriteMediaItems)
            notifyChildrenChangedDelayed(browseTree.configProvider.favouritesRootId)
            browseTree.setPlayable(browseTree.configProvider.favouritesRootId, true)
        }

        // Logged from a coroutine on the main dispatcher, so it runs after this call returns.
        serviceScope.launch {
            Log.d(logTag, "updatedCurrentPlaylistFlow ${currentBrowseItems.size}")
        }

        // Se eliminan los nodos no permitidos
        val nodesToBeRemoved = nodesToBeRemovedList
        // The removal list is kept, so those nodes are removed again on every refresh until a new
        // list replaces it.
        if (nodesToBeRemoved != null && ::browseTree.isInitialized) {
            Log.d(logTag, "onReceive NOT_ALLOWED_ROOTS maybe some nodes to remove")
            for (node in nodesToBeRemoved) {
                Log.i(logTag, "onReceive NOT_ALLOWED_ROOTS remove $node")
                browseTree.removeNode(node)
                notifyChildrenChangedDelayed(node)
            }
            notifyChildrenChangedDelayed(getRootMediaId())
        }
    }

}
