/*
 * Drives AudioServiceManager end to end under Robolectric. The manager is built from the Koin
 * graph of UseCaseModulesTest, with the modules in overrides added, and its app-side callbacks are
 * fixed lambdas. Each test calls the manager, then nextServiceStart runs the main looper until the
 * manager's requests come back and AudioService is started. The test then reads the
 * AudioServiceConfig or AudioPlayConfig packed into that intent's extras. Live signals, channel
 * switches, queue moves, saved progress and the sleep-timer stop are all checked this way.
 */
package com.dorroria.shared.audioservice

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.devbrackets.android.exomedia.service.AudioPlayConfig
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader
import com.dorroria.ondaceroradio.usecase.UseCaseModulesTest
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.di.modules.mapperModule
import com.dorroria.shared.di.modules.mobileServicesModule
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.BaseAudioMapper
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The manager as the app's managersModule builds it (its app-side callbacks as plain functions),
 * over the use cases and the backend replacement, up to the intent that starts AudioService.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdsGapApplication::class)
class AudioServiceManagerTest : UseCaseModulesTest() {

    /**
     * Modules handed to UseCaseModulesTest through its overrides property; the manager's
     * constructor arguments and the BaseAudioMapper in hitsAudios are resolved from the resulting
     * graph.
     */
    override val overrides = listOf(mapperModule, mobileServicesModule)

    /**
     * Lazy, so the activity is only built inside a running Robolectric test; setup() takes it
     * through create, start and resume before it is passed as the manager's context.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /**
     * Arguments are positional: each koin.get() resolves the parameter's declared type, and the
     * lambdas answer the app-side callbacks at once with fixed values (nothing, zero, empty maps
     * or an immediate completion). Only the consent string from cmpManager and the station name
     * differ from a bare setup.
     */
    private fun manager(cmpManager: CmpManager) = AudioServiceManager(
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        {},
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        cmpManager::getCmpConsentString,
        "Europa FM",
        { _, _ -> 0 },
        { _, _, completion -> completion(hashMapOf()) },
        { hashMapOf() },
        {},
        { _, _, done -> done() }
    )

    /**
     * Runs every task queued on Robolectric's paused main looper, so callbacks the manager posts
     * there are delivered before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next start of AudioService, waiting for the manager's requests to come back. */
    private fun nextServiceStart(): Intent {
        // Polls for up to ten seconds, because the manager's requests finish off the test thread.
        // Each round drains the main looper and takes the next started-service intent off the
        // queue, returning it only if its action is ACTION_START_PLAY. A started service with any
        // other action is dropped and not seen again.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            application.nextStartedService?.takeIf { it.action == "AudioService.ACTION_START_PLAY" }?.let { return it }
            // Once the ten-second deadline has passed, the test fails with this message instead of
            // looping forever.
            check(System.currentTimeMillis() < end) { "AudioService was not started" }
            Thread.sleep(20)
        }
    }

    /**
     * Reads the AudioServiceConfig the manager stored under ARG_SERVICE_CONFIG; the !! and the
     * cast make a missing or mistyped extra fail the test.
     */
    private val Intent.config: AudioServiceConfig
        get() = extras!!.get("ARG_SERVICE_CONFIG") as AudioServiceConfig

    @Test
    fun `live plays the station's signal with the user's consent in the ad request, and a channel switch changes the stream`() {
        // Didomi must be initialised before CmpManager.setup, which shows the notice as an
        // AlertDialog. Pressing its positive button and draining the looper records consent, so
        // getCmpConsentString is non-null afterwards.
        Didomi.getInstance().initialize(
            RuntimeEnvironment.getApplication(),
            DidomiInitializeParameters("key", null, null, null, false, null, "notice", null, false)
        )
        val cmpManager = CmpManager().apply { setup(activity, {}, {}) }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val consent = cmpManager.getCmpConsentString()!!

        val manager = manager(cmpManager)
        manager.loadLiveSignal(StationVO("sevilla", "Sevilla", "91.2"), activity, true)

        val live = nextServiceStart().config
        assertEquals(url("live/national.m3u8"), live.mediaItem.url)
        assertTrue(live.mediaItem.i)
        // single() fails the test unless exactly one PluginCreateVastReader is attached; its
        // ad-server URL must carry the exact consent string under _fw_gdpr_consent.
        val adRequest = live.pluginsAbstractInfos.filterIsInstance<PluginCreateVastReader>().single().vastReaderData.urlAdServer
        assertTrue(adRequest, adRequest.contains("_fw_gdpr_consent=$consent"))

        // Switching to NATIONAL_EVENT must start AudioService again with the festival stream and
        // publish the new channel on channelLiveData.
        manager.changeLiveChannel(AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, true, activity, null)
        assertEquals(url("live/festival.m3u8"), nextServiceStart().config.mediaItem.url)
        assertEquals(AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, manager.channelLiveData.value)
    }

    /**
     * Reads the play settings under ARG_AUDIO_PLAY_CONFIG in the same way as config; the tests use
     * them for the seek position.
     */
    private val Intent.playConfig: AudioPlayConfig
        get() = extras!!.get("ARG_AUDIO_PLAY_CONFIG") as AudioPlayConfig

    /**
     * Fetches the hits program's audios through the use case, with the arguments 0 and 10, and
     * maps them to BaseAudioVO. It is called again after saving, so each call reflects what the
     * backend holds at that moment.
     */
    private fun hitsAudios(): List<BaseAudioVO> =
        useCase<GetAudiosFromLinkUseCase>().getContent(url("cmsradios/v1/audios?programId=hits"), 0, 10).await()
            .items.map { koin.get<BaseAudioMapper>().map(it) }

    @Test
    fun `an on-demand list plays from the chosen audio, moves on, saves the progress and resumes there`() {
        // Finds or creates the logged user before any playback, so one exists for the manager's
        // calls that follow.
        useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()
        val manager = manager(CmpManager())
        val audios = hitsAudios()
        // The last argument 1 picks audios[1] as the audio to start; a first play of it must seek
        // to 0.
        manager.playAudioList(audios, listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL), activity, "Top Hits", null, 1)
        val chosen = nextServiceStart()
        assertEquals(audios[1].audioId, chosen.config.mediaItem.id)
        assertEquals(0L, chosen.playConfig.positionToSeek)

        // Moving the queue to index 2 through the companion function must start the service with
        // audios[2].
        AudioServiceManager.updatePlayerFromQueue(manager, 2, activity)
        assertEquals(audios[2].audioId, nextServiceStart().config.mediaItem.id)

        // Two minutes in, the player reports its position: saved, and the next play resumes there
        manager.updateProgress(120_000L, 600L, activity)
        // The progress is saved asynchronously, so the list is re-read until audio 2 reports 120
        // seconds (120_000 ms / 1000), for up to ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (hitsAudios()[2].progressSeconds != 120) {
            check(System.currentTimeMillis() < end) { "the progress was not saved" }
            idle()
            Thread.sleep(20)
        }
        // Playing index 2 again from the re-read list, whose progressSeconds is now 120, must seek
        // to 120_000 ms.
        manager.playAudioList(hitsAudios(), listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL), activity, "Top Hits", null, 2)
        assertEquals(120_000L, nextServiceStart().playConfig.positionToSeek)
    }

    @Test
    fun `once the sleep timer has finished, the next live signal stops the audio`() {
        // A live start must set playRequested to true once the service has been started.
        val manager = manager(CmpManager())
        manager.loadLiveSignal(StationVO("sevilla", "Sevilla", "91.2"), activity, true)
        nextServiceStart()
        assertEquals(true, manager.playRequested.value)

        // Writes SLEEP_FINISH_PREF into the manager's own preferences file; commit() writes
        // synchronously, so the flag is stored before the next request.
        activity.getSharedPreferences(manager.sharedPrefsName, 0).edit().putBoolean("SLEEP_FINISH_PREF", true).commit()
        // forceRequest = true makes the manager request the live signal again; with the flag set,
        // it must close the service instead of starting play.
        manager.requestLiveSignal(AudioServiceManager.LiveSignalChannel.LIVE, activity, forceRequest = true)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        // Each round takes one intent off the started-service queue, so starts with other actions
        // are skipped until ACTION_CLOSE appears or ten seconds pass.
        while (application.nextStartedService?.action != "AudioService.ACTION_CLOSE") {
            check(System.currentTimeMillis() < end) { "the audio was not stopped" }
            idle()
            Thread.sleep(20)
        }
        assertEquals(false, manager.playRequested.value)
    }
}
