/*
 * Runs the use cases over the Room database, each test starting with firstRun so the placeholder
 * user exists before any row is written for it. Rows the tested use cases only read (playlist
 * items, stored progress, favourites) are inserted straight through the ApiDB classes taken from
 * koin, keyed by the same user name. Koin is rebuilt before every test by UseCaseModulesTest. The
 * save at the progress cap waits with a timeout instead of await, so a stuck save fails rather
 * than hangs.
 */
package com.dorroria.ondaceroradio.usecase

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.DownloadStatusEnum
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The use cases over the app's Room database, each starting from a first run. */
@RunWith(RobolectricTestRunner::class)
class PersistenceUseCasesTest : UseCaseModulesTest() {

    /**
     * The username the placeholder user gets; inserted rows use it so use cases that read by
     * logged user find them, and the first test checks that FindUserUseCase returns this name.
     */
    private val user = "NO_USER_LOGIN_USERNAME"

    /** What the app does on first start: the placeholder user, whom the other rows belong to. */
    private fun firstRun() = useCase<FindLoggedUserOrCreateUseCase>().findLoggedUserOrCreate().await()

    @Test
    fun `first run creates the user, and settingsConfigured is read once the logged user is saved`() {
        // The Boolean result is settingsConfigured: false on a first run, since no logged user is
        // saved yet.
        assertFalse(firstRun())
        assertEquals(user, useCase<FindUserUseCase>().findUser().await().name)
        // The user exists now; the logged user is added unconfigured, then configured
        useCase<AddLoggedUserUseCase>().addLoggedUser(user).await()
        // Adding the logged user stores it unconfigured, so the result stays false.
        assertFalse(firstRun())
        useCase<UpdateLoggedUserUseCase>().updateLoggedUser().await()
        // Only after updateLoggedUser does the same call return true.
        assertTrue(firstRun())
        assertTrue(useCase<GetLoggedUserUseCase>().getLoggedUser(user).await().settingsConfigured)
    }

    @Test
    fun `a user is new until the app's second opening`() {
        val newUser = useCase<NewUserUseCase>()
        // A user counts as new before any opening is registered.
        assertTrue(newUser.isNewUser().await())
        newUser.registerNewUser().await()
        // Still new after one registration; it turns false only after the second.
        assertTrue(newUser.isNewUser().await())
        newUser.registerNewUser().await()
        assertFalse(newUser.isNewUser().await())
    }

    @Test
    fun `a missing setting is stored disabled, and an update is read back`() {
        firstRun()
        // AUTO_PLAY has no row yet, so find answers false.
        assertFalse(useCase<FindSettingUseCase>().find(SettingsEnum.AUTO_PLAY).await().value)
        useCase<UpdateSettingUseCase>().update(SettingsEnum.AUTO_PLAY, true).await()
        assertTrue(useCase<FindSettingUseCase>().find(SettingsEnum.AUTO_PLAY).await().value)
        // Settings are kept per key: updating AUTO_PLAY leaves WIFI_PLAY false.
        assertFalse(useCase<FindSettingUseCase>().find(SettingsEnum.WIFI_PLAY).await().value)
    }

    @Test
    fun `tooltips start unshown and are disabled and enabled by id`() {
        firstRun()
        val tooltip = useCase<GetScreenTooltipUseCase>()
        assertFalse(tooltip.getScreenTooltip(1).await().hasBeenShown)
        // Disabling marks tooltips 1 and 2 as shown; enabling then clears only 2, so 1 keeps its
        // mark.
        useCase<DisableAllTooltipsUseCase>().disableAllTooltips(arrayListOf(1, 2)).await()
        useCase<EnableAllTooltipsUseCase>().enableAllTooltips(arrayListOf(2)).await()
        assertTrue(tooltip.getScreenTooltip(1).await().hasBeenShown)
        assertFalse(tooltip.getScreenTooltip(2).await().hasBeenShown)
    }

    @Test
    fun `a rating event is saved under the logged user`() {
        firstRun()
        // The event is saved with a null user field and must come back with the logged user's name
        // filled in.
        useCase<SaveRatingEventUseCase>().saveRatingEvent(RatingEventBO("POSITIVE", 1_700_000_000_000, "e1", null)).await()
        assertEquals(
            listOf(RatingEventBO("POSITIVE", 1_700_000_000_000, "e1", user)),
            useCase<GetSavedRatingEventsUseCase>().getSavedRatingEvents().await()
        )
    }

    @Test
    fun `audio progress keeps one entry per audio, which the playlist items carry`() {
        firstRun()
        // The playlist row is inserted directly, with position 0 and the placeholder user, so the
        // playlist use case finds it.
        koin.get<PlaylistItemsApiDB>().insert(
            PlaylistItemDAO(
                "a1", "Episode", "", "https://audio.example/a1", DownloadStatusEnum.IDLE, "", "2024-01-15",
                "600", "PODCAST", null, position = 0, userName = user
            )
        ).await()
        val save = useCase<SaveAudioProgressUseCase>()
        // Two saves for the same audio: the second replaces the first rather than adding a row.
        save.execute(AudioProgressBO(30, 1_000, "a1")).await()
        save.execute(AudioProgressBO(90, 2_000, "a1")).await()
        // Only the later values, 90 and 2_000, remain.
        assertEquals(listOf(AudioProgressBO(90, 2_000, "a1")), useCase<GetAllAudioProgressUseCase>().getAllAudioProgress().await())
        val items = useCase<GetPlaylistItemsUseCase>().getPlaylistItems().await()
        // The playlist item reports the stored 90 as its progressSeconds.
        assertEquals(listOf("a1" to 90), items.map { it.audioId to it.progressSeconds })
    }

    @Test
    fun `at the cap, saving progress drops the oldest entry`() {
        firstRun()
        // The store is filled to MAX_PROGRESS_ITEMS with ids old1 onward and second values 1
        // upward, so old1 carries the lowest and is the entry expected to go.
        val stored = koin.get<AudioProgressApiDB>()
        (1..SaveAudioProgressUseCaseImpl.MAX_PROGRESS_ITEMS).forEach { stored.insert(AudioProgressDAO(10, it.toLong(), "old$it")).await() }
        // Run on io with a 20-second limit; blockingAwait with a timeout returns false if the save
        // has not finished, which the next assertion reports.
        val saved = useCase<SaveAudioProgressUseCase>().execute(AudioProgressBO(30, 5_000, "new"))
            .subscribeOn(Schedulers.io()).blockingAwait(20, TimeUnit.SECONDS)
        assertTrue("the save finished", saved)
        val ids = useCase<GetAllAudioProgressUseCase>().getAllAudioProgress().await().map { it.audioId }
        // The count stays at the cap: one entry added, one dropped.
        assertEquals(SaveAudioProgressUseCaseImpl.MAX_PROGRESS_ITEMS, ids.size)
        assertTrue("new" in ids && "old1" !in ids)
    }

    @Test
    fun `favourites are read for the logged user`() {
        firstRun()
        // The name is stored with spaces around it.
        koin.get<FavoritesApiDB>().insert(
            FavoriteDAO(" Morning show ", "", "", "https://programs.example/1", "", "", user, "p1")
        ).await()
        val favorites = useCase<GetAllFavoritesUseCase>().getAllFavorites().await()
        // The name is read back trimmed, together with its program id.
        assertEquals(listOf("Morning show" to "p1"), favorites.map { it.name to it.programId })
    }
}
