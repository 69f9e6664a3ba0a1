/*
 * Hosts the settings screens: the presenter's selectedConfig LiveData decides which fragment fills
 * the container, or which dialog, custom tab or privacy screen opens. Back presses and every menu
 * item go through closeScreen, which finishes on the main list and otherwise clears the selection.
 * The bottom player sheet gets first claim on back presses through switchPlayerLayout. onCreate
 * ends by selecting null so the observer shows the main list first. presenter.onContentReady runs
 * once after the first global layout, and again whenever the audio manager reports a content
 * payload of false while resumed.
 */
package com.dorroria.europafmradio.ui.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivitySettingsBinding
import com.dorroria.europafmradio.entity.SettingsConfigEnum
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.showBottomPlayer
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.europafmradio.ui.dialogs.tooltip.RepeatTooltipsDialog
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.settings.main.SettingsFragment
import com.dorroria.europafmradio.ui.settings.subsettings.SubsettingsFragment
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : EuropaFmBaseActivity() {

    companion object {

        private const val DEFAULT_POSITION = 0

        /**
         * Kept in the companion so both the back callback and the menu provider share one path; it
         * reads the private currentFragment and presenter of the activity passed in, which the
         * companion may access.
         */
        fun closeScreen(context: SettingsActivity) {
            /**
             * On the main settings list the screen is closed; on a subscreen
             * the selection is cleared so the main list is shown again.
             */
            if (context.currentFragment is SettingsFragment) {
                context.finish()
            } else {
                context.presenter.selectConfig(null)
            }
        }
    }

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Koin resolves SettingsPresenterImpl as a view model, so the presenter and its LiveData
     * outlive configuration changes of this activity.
     */
    private val presenter: SettingsPresenter by viewModel<SettingsPresenterImpl>()

    /**
     * Enabled from the start, so it takes every back press from the default handling that would
     * finish the activity. The elvis branch runs only when no sheet exists, because the let block
     * returns Unit rather than null; with a sheet, the screen only closes when switchPlayerLayout
     * returns false.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            audioPlayerSheet?.let {
                if (!it.switchPlayerLayout()) {
                    closeScreen(this@SettingsActivity)
                }
            }
                ?: closeScreen(this@SettingsActivity)
        }
    }
    /**
     * Assigned just before each replace; closeScreen reads it to tell the main list from a
     * subscreen, and while it is still null closeScreen takes the selectConfig(null) branch.
     */
    private var currentFragment: Fragment? = null
    /**
     * Whatever showBottomPlayer returns in onCreate; when null, back presses go straight to
     * closeScreen.
     */
    private var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null

    override fun setupContent() {
        // Nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is at least started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Nothing
            }

            // Any selected item is treated like a back press and reported as consumed.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                closeScreen(this@SettingsActivity)
                return true
            }

            override fun onPrepareMenu(menu: Menu) {
                // Nothing
            }

            override fun onMenuClosed(menu: Menu) {
                // Nothing
            }

        })

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.settingsToolbar)
        audioPlayerSheet = showBottomPlayer(
            false,
            "/ajustes"
        )

        // Observed with the activity as owner, so each branch runs on the main thread and only
        // while the activity is at least started.
        presenter.selectedConfig.observe(this@SettingsActivity) { setting ->
            when (setting) {
                SettingsConfigEnum.NOTIFICATIONS, SettingsConfigEnum.PLAY_OPTIONS -> {
                    val subsettings = SubsettingsFragment().apply {
                        arguments = Bundle().apply {
                            // Passes the enum constant's name, for example "NOTIFICATIONS", under
                            // this key; whatever reads the arguments must use the same key string.
                            putString("ARG_SELECTED_SETTINGS_NAME", setting.name)
                        }
                    }
                    // LiveData observers already run on the main thread, so runOnUiThread executes
                    // this block at once rather than posting it.
                    this.runOnUiThread {
                        currentFragment = subsettings
                        // replace without a back stack entry, so system back never pops fragments;
                        // returning to the main list goes through closeScreen instead.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settings_fragment_container, subsettings)
                            .commit()
                    }
                }

                SettingsConfigEnum.POLICY_PRIVACY, SettingsConfigEnum.LEGAL_WARNING -> {
                    // Opens the URL the presenter maps for this item in a custom tab; the fragment
                    // shown stays unchanged.
                    openCustomTab(presenter.getConfigUrl(setting), "")
                }

                SettingsConfigEnum.SETTINGS_PRIVACY -> {
                    presenter.openPrivacySettings(this)
                }

                SettingsConfigEnum.TOOLTIPS -> {
                    // show commits a fragment transaction, which throws if state was already
                    // saved; failures are only logged so the observer keeps working.
                    try {
                        RepeatTooltipsDialog().show(supportFragmentManager, "RepeatTooltipsDialog")
                    } catch (e: Exception) {
                        this.logErrorWithOptionalMessage(exception = e)
                    }
                }

                SettingsConfigEnum.RATING -> {
                    try {
                        RatingChooserDialog().show(supportFragmentManager, "RatingChooserDialog")
                    } catch (e: Exception) {
                        this.logErrorWithOptionalMessage(exception = e)
                    }
                }

                else -> {
                    // Reached for null and for every constant not listed above, so a cleared
                    // selection lands on the main SettingsFragment.
                    val settings = SettingsFragment()
                    this.runOnUiThread {
                        currentFragment = settings
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.settings_fragment_container, settings)
                            .commit()
                    }
                }
            }
        }
        // The decor view's tree observer lets onContentReady fire once after the first full
        // layout; removal re-reads the observer because the one held in contentView may no longer
        // be alive by then.
        val contentView = window.peekDecorView().rootView.viewTreeObserver
        contentView.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.onContentReady()
                window.peekDecorView().rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Select the default item
        presenter.selectConfig(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the observe call in onResume, so each resume holds exactly one observer and
        // no content event is handled while paused.
        audioManager.contentEvent.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        screenPresenter.onScreenResumed()
        // The block runs only for a non-null payload from getContentIfNotHandled, and
        // onContentReady only when that payload is false.
        audioManager.contentEvent.observe(this@SettingsActivity) { event ->
            event?.getContentIfNotHandled()?.let { contentHandled ->
                if (!contentHandled) {
                    presenter.onContentReady()
                }
            }
        }
    }

}
