/*
 * Sends Adobe Mobile Core screen-tracking states and builds player metadata for the app, all from
 * one shared `EuropaFmLaunchMetadata.Builder`. At construction, new-user status and the
 * advertising id are combined on an IO thread into a replacement builder, which is then swapped in
 * on the main thread together with a marketing cloud id. `trackScreen` writes page, connection and
 * consent fields into that shared builder. It then looks up the selected station asynchronously
 * and sends a state only when it differs from the last one held in `LaunchMgr`.
 * `getMetadataForAudioPlayer` takes a snapshot of the same builder, and each subscription goes
 * into the inherited `disposables`.
 */
package com.dorroria.europafmradio.metrics.launch

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmLaunchAudioMetadata
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmLaunchMetadata
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.ConnectionTypeEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.applyToFirstSingle
import com.dorroria.shared.metrics.launch.constants.SourceMedia
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.utils.CustomConnectionManager
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject

/**
 * The user and advertising-id use cases are used only by the `init` chain, so they are plain
 * constructor parameters rather than fields.
 */
class EuropaFMLaunchMgr(
    userUseCase: NewUserUseCase,
    advertisingIdUseCase: AdvertisingIdUseCase,
    private val selectedStationUseCase: GetSelectedStationUseCase,
    private val stationMapper: StationMapper,
    @JvmField val appName: String
) : LaunchMgr() {

    @JvmField val appVersion = "4.21.2"

    /**
     * Only its `context` is used, to reach the system `ConnectivityManager` when a screen is
     * tracked.
     */
    private val connectionManager: CustomConnectionManager by inject()

    /**
     * This builder is replaced once the `init` chain succeeds, so screens tracked before then
     * write to the initial instance. If the chain fails, the initial instance stays for good.
     */
    private var metadataBuilder: EuropaFmLaunchMetadata.Builder

    init {
        metadataBuilder =
            EuropaFmLaunchMetadata.Builder(appName, appVersion).apply {
                newSession = false
                // Reads the consent shared through the companion's `ConsentMgr`; `trackScreen`
                // reads it again each time, so a later `setConsent` still reaches the metadata.
                updateDmpConsent(consentMgr.consentGiven)
            }
        // `zip` emits only after both sources succeed; if either fails, the error callback just
        // logs and `metadataBuilder` is left unchanged.
        val disposable = Single.zip(
            userUseCase.isNewUser(),
            advertisingIdUseCase.getAdvertisingId(),
            LaunchMetadataCombiner(this)
        )
            .applyToFirstSingle { userUseCase.registerNewUser() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { obtainedMetadata ->
                metadataBuilder = obtainedMetadata

                // Emits the marketing cloud id
                Single.create(SingleOnSubscribe<String> {
                    it.onSuccess("")
                })
            }
            .subscribe(
                { marketingCloudId ->
                    consentMgr.consentString = marketingCloudId
                    // The same id is stored in the consent manager and in the builder, so later
                    // screen metadata carries it.
                    metadataBuilder.marketingCloudId = marketingCloudId
                },
                { logErrorWithOptionalMessage(it) }
            )

        disposables.add(disposable)
    }

    override fun trackScreen(radioPageMetrics: RadioPageMetrics) {
        val builder = metadataBuilder
        builder.marketingCloudId = builder.marketingCloudId
        builder.sourceMedia = sourceMedia
        // Titles must match exactly, including accents and case; for example "Notificaciones"
        // gives "ajustes", while any title not listed, such as "Deportes", gives "categoría".
        builder.contentSection = (
            when (radioPageMetrics.pageTitle) {
                "Configuración" -> "ajustes"
                "Directo" -> "directo"
                "Opciones de reproducción" -> "ajustes"
                "Notificaciones" -> "ajustes"
                "Audio" -> "contenido"
                "Portada" -> "home"
                else -> "categoría"
            }
        )

        val connectionTypeEnum =
            (connectionManager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                cm.getNetworkCapabilities(cm.activeNetwork)?.let { nc ->
                    when {
                        // The checks run in order, so a network reporting both Wi-Fi and cellular
                        // transports counts as WIFI. The result is null when the service is
                        // missing, there is no active network, or no listed transport is present.
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                            ConnectionTypeEnum.WIFI
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                            ConnectionTypeEnum.CELLULAR
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                            ConnectionTypeEnum.ETHERNET
                        else ->
                            null
                    }
                }
            }
        val connectionType = when (connectionTypeEnum) {
            ConnectionTypeEnum.CELLULAR -> "datos"
            ConnectionTypeEnum.WIFI -> "wifi"
            ConnectionTypeEnum.ETHERNET -> "ethernet"
            else -> null
        }
        // When the connection is unknown, the builder keeps whatever `contentGroup` an earlier
        // screen left in it.
        if (connectionType != null) {
            builder.contentGroup = connectionType
        }

        builder.updateDmpConsent(consentMgr.consentGiven)
        builder.androidAuto = radioPageMetrics.flagged
        builder.pageMetrics = radioPageMetrics

        // The rest runs later on the main thread. If the station lookup fails, the callback gets
        // null, nothing is sent and `currentPageMetrics` is not updated.
        getSelectedStation { station ->
            if (station != null) {
                builder.pageName = station.name
                builder.androidAuto = builder.androidAuto
                val metadata = EuropaFmLaunchMetadata(builder)
                val pageName = metadata.getTrackingPage()
                // A blank tracking page suppresses the Adobe call, but page metrics are still
                // recorded below.
                if (!pageName.isNullOrBlank()) {
                    val data = metadata.metadata
                    val lastTrackedState = LaunchMgr.lastTrackedState
                    // The state is not tracked again when every entry of the smaller map matches the other one
                    val alreadyTracked = lastTrackedState != null && run {
                        val (smaller, larger) =
                            if (data.size <= lastTrackedState.size) data to lastTrackedState
                            else lastTrackedState to data
                        smaller.entries.all { (key, value) -> larger[key] == value }
                    }
                    if (!alreadyTracked) {
                        MobileCore.trackState(metadata.getTrackingPage(), data)
                        // Storing a copy keeps the saved state apart from the metadata map used
                        // for this call.
                        LaunchMgr.lastTrackedState = HashMap(data)
                    }
                }
                // This is set even when the state was suppressed as a duplicate.
                currentPageMetrics = builder.pageMetrics
            }
        }
    }

    /** The player's Adobe metadata: this session's page metadata plus the audio's own entries. */
    fun getMetadataForAudioPlayer(data: AudioDataMetrics): HashMap<String, String> =
        EuropaFmLaunchAudioMetadata(
            EuropaFmLaunchAudioMetadata.Builder(
                EuropaFmLaunchMetadata(metadataBuilder).metadata, data.audioTitle, data.autoplay, data.isLive, data.audioType
            ).apply {
                // The audio builder starts from the page metadata of the current shared builder,
                // so it reflects whatever the last `trackScreen` or the `init` chain wrote.
                channel = data.station
                programTitle = data.program
                sectionTitle = data.section
                elapsedSeconds = data.duration
                liveOrder = data.liveOrder
            }
        ).metadata

    /** A player event (play, pause, ad …), sent as a launch event. */
    fun trackEvent(event: String) = logEvent(event)

    /**
     * Callers must handle null, because the error path reports a missing station instead of
     * propagating the error.
     */
    private fun getSelectedStation(onStation: (StationVO?) -> Unit) {
        val disposable = selectedStationUseCase.selectedStation
            .subscribeOn(Schedulers.io())
            .map { stationMapper.map(it) }
            .let { single ->
                // Keeps the stack trace of where the chain was built to attach it to its errors
                val sharperException = RxSharperException()
                // The `RxSharperException` is created when the chain is built, so the composite
                // error carries that call site's stack next to the original error.
                single.onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onStation(it) },
                {
                    logErrorWithOptionalMessage(it)

                    onStation(null)
                }
            )

        disposables.add(disposable)
    }

    /**
     * These members are shared by every instance and are read at construction or on each
     * `trackScreen`.
     */
    companion object {

        @JvmField
        var cachedSource: String? = null

        /**
         * Copied into the builder on every tracked screen; it stays ORGANIC until something
         * assigns it.
         */
        var sourceMedia: SourceMedia = SourceMedia.ORGANIC

        val consentMgr: ConsentMgr = ConsentMgr

        /**
         * Takes effect at the next `trackScreen` or the next construction, both of which read
         * `consentGiven`.
         */
        fun setConsent(consentGiven: Boolean) {
            consentMgr.consentGiven = consentGiven
        }
    }

}
