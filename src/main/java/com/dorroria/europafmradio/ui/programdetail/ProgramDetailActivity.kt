/*
 * Shows the detail screen for one radio program, built from a program URL passed in the launching
 * intent. The presenter loads the program, and the observer of programLiveData fills the header,
 * the contact button, the bottom player and the tab pager. Most of that work happens only on the
 * first emission. Live signal and live-program observers pick the first current channel and can
 * start playback. Back presses go to the bottom player sheet first, and a resume-only observer of
 * the sheet's expand state turns that back handling on or off and records program views.
 */
package com.dorroria.europafmradio.ui.programdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityProgramDetailBinding
import com.dorroria.europafmradio.entity.ContactDataVO
import com.dorroria.europafmradio.extension.formatListWithConjunction
import com.dorroria.europafmradio.extension.shareText
import com.dorroria.europafmradio.extension.showBottomPlayer
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialogFragment
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.programdetail.adapter.ProgramDetailViewPagerAdapter
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.extension.setActionBarTitle
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramDetailActivity : EuropaFmBaseActivity() {
    /**
     * Read from the intent in setupContent; when true, the live observer starts playback even if
     * no play was requested.
     */
    private var fromDeeplink: Boolean = false
    /**
     * Null until the first program emission creates the bottom player; the back callback and the
     * resume observer both check it.
     */
    private var bottomPlayerSheet: AudioPlayerSheetDialogFragment? = null
    internal lateinit var binding: ActivityProgramDetailBinding

    internal val presenter: ProgramDetailPresenter by viewModel<ProgramDetailPresenterImpl>()
    internal val contactDetailPresenter: ContactDetailPresenter by viewModel<ContactDetailPresenterImpl>()
    /**
     * Limits the header, contact, player and pager setup to the first programLiveData emission;
     * later emissions only refresh the toolbar title and fonts.
     */
    private var firstLoad = true

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Finishes when switchPlayerLayout returns false or when no sheet exists yet; a true
            // result keeps the activity open.
            if (bottomPlayerSheet?.switchPlayerLayout() != true) {
                finish()
            }
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
        private const val ARG_PROGRAM_DETAIL_URL = "ARG_PROGRAM_DETAIL_URL"
        private const val ARG_FROM_DEEPLINK = "ARG_FROM_DEEPLINK"
        private const val ARG_DEEPLINK_TAB_ID = "ARG_DEEPLINK_TAB_ID"
        private const val PROGRAM_DETAIL_ACTION = "PROGRAM_DETAIL_ACTION"

        /**
         * Convenience entry point with no deeplink tab and fromDeeplink false; deeplink callers
         * use createIntent directly.
         */
        fun start(context: Context, programDetailUrl: String) {
            context.startActivity(
                createIntent(
                    context,
                    programDetailUrl,
                    null,
                    false
                )
            )
        }

        fun createIntent(
            context: Context,
            programDetailUrl: String,
            tabId: String?,
            fromDeeplink: Boolean
        ): Intent {
            return Intent(context, ProgramDetailActivity::class.java).apply {
                putExtra(ARG_PROGRAM_DETAIL_URL, programDetailUrl)
                putExtra(ARG_FROM_DEEPLINK, fromDeeplink)
                putExtra(ARG_DEEPLINK_TAB_ID, tabId)
            }
        }
    }

    /**
     * Starts loading only when the URL extra is present, so an intent without it leaves the screen
     * without program data.
     */
    override fun setupContent() {
        intent.getStringExtra(ARG_PROGRAM_DETAIL_URL)?.let { programDetailUrl ->
            presenter.loadProgramDetail(programDetailUrl, false)
        }
        fromDeeplink = intent.getBooleanExtra(ARG_FROM_DEEPLINK, false)
        audioServiceManager.handlePlayerStateSession(fromDeeplink, this)
        // The second argument is true only while playRequested has never received a value.
        signalPresenter.updateSignalState(
            false,
            audioServiceManager.playRequested.value == null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The menu, including the share button, is inflated only when the presenter's
                // check reports true; otherwise the toolbar has no items.
                presenter.checkProgramDescription { checkDescription ->
                    if (checkDescription) {
                        menuInflater.inflate(R.menu.menu_program_detail, menu)
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // With PROGRAM_DETAIL_ACTION the screen opens MainActivity and finishes.
                        // With no action it uses the normal back dispatch, which reaches
                        // backPressedCallback. A different non-null action makes let return Unit,
                        // so nothing happens.
                        intent?.action?.let { action ->
                            if (action == PROGRAM_DETAIL_ACTION) {
                                MainActivity.start(this@ProgramDetailActivity)
                                finish()
                            }
                        } ?: this@ProgramDetailActivity.onBackPressedDispatcher.onBackPressed()
                    }
                    R.id.shareButton -> {
                        // Sharing and its tracking event happen only once a program with a share
                        // URL has been loaded.
                        presenter.programLiveData.value?.shareUrl?.let { shareUrl ->
                            shareText(shareUrl)
                            presenter.trackEvent46()
                        }
                    }
                }
                // Returns true for every item, including ones not matched above.
                return true
            }

            override fun onMenuClosed(menu: Menu) {}
            override fun onPrepareMenu(menu: Menu) {}
        })

        binding = ActivityProgramDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.adapter = ProgramDetailViewPagerAdapter(this)
        // Titles come from the adapter's current program at bind time; getOrNull yields a null
        // title instead of throwing when position exceeds the tab list.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = (binding.viewPager.adapter as? ProgramDetailViewPagerAdapter)
                ?.program?.tabs?.getOrNull(position)?.title
        }.attach()

        // A true contact event records a program view again.
        contactDetailPresenter.contactEvents.observe(this) {
            if (it) {
                presenter.trackProgramView()
            }
        }

        presenter.programLiveData.observe(this) { program ->
            val programName = program.name
            with(binding) {
                // Runs on every emission, so the toolbar title follows later program updates even
                // after firstLoad is false.
                setSupportActionBar(toolbar)
                setActionBarTitle(programName)
                collapsingToolbarLayout.apply {
                    setCollapsedTitleTypeface(ResourcesCompat.getFont(context,
                        R.font.roboto_black))
                    setExpandedTitleTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold))
                }
                if (firstLoad) {
                    val schedule = program.schedule
                    if (!schedule.isNullOrBlank()) {
                        programSchedule.text = schedule
                        programSchedule.visibility = View.VISIBLE
                    } else {
                        programSchedule.visibility = View.GONE
                    }

                    programTitle.text = program.name
                    // Left empty when the program has no presenter list.
                    programContributors.text = program.presenters?.let { list ->
                        this@ProgramDetailActivity.formatListWithConjunction(
                            stringList = list
                        )
                    }
                    (Glide.with(this@ProgramDetailActivity) as GlideRequests)
                        .load(
                            (program.appImage?.url ?: program.image?.url)?.appendCropSuffix(
                                Crop.CROP_BIG_SQUARE_480
                            )
                        )
                        .placeholder(R.drawable.placeholder_square)
                        .centerCrop()
                        .error(R.drawable.placeholder_square)
                        .into(programIcon)

                    // The contact button appears only when contact is a ContactDataVO and at least
                    // one of the nine channel lists below is non-empty; a non-null contact of
                    // another type also hides it.
                    val contactData = program.contact as? ContactDataVO
                    if (contactData != null) {
                        if (
                            contactData.emails.isNullOrEmpty()
                            && contactData.instagram.isNullOrEmpty()
                            && contactData.addresses.isNullOrEmpty()
                            && contactData.websites.isNullOrEmpty()
                            && contactData.phones.isNullOrEmpty()
                            && contactData.tiktok.isNullOrEmpty()
                            && contactData.twitch.isNullOrEmpty()
                            && contactData.socialLinks.isNullOrEmpty()
                            && contactData.youtube.isNullOrEmpty()
                        ) {
                            contact.visibility = View.GONE
                        } else {
                            contact.visibility = View.VISIBLE
                            // Loads the contact data into the shared presenter before showing the
                            // dialog, so the dialog has data when it opens.
                            contact.setOnClickListener {
                                contactDetailPresenter.loadContactData(contactData)
                                presenter.trackContactView()
                                ContactDetailDialogFragment.newInstance(program)
                                    .show(
                                        supportFragmentManager,
                                        ContactDetailDialogFragment::class.java.simpleName
                                    )
                            }
                        }
                    } else {
                        contact.visibility = View.GONE
                    }

                    // Stored so that back presses can first be handled by the sheet; a null
                    // program URL is passed as an empty string.
                    bottomPlayerSheet = showBottomPlayer(
                        false,
                        program.url ?: ""
                    )

                    (viewPager.adapter as ProgramDetailViewPagerAdapter).apply {
                        // Prefixes the program's relative URL with a fixed host to form the
                        // content address used by the pager adapter.
                        contentUrl =
                            "https://www.radio.example${program.url}"
                        this.program = program
                        // Called after program is set so that the tabs and the mediator titles
                        // pick up the new tab list.
                        notifyDataSetChanged()

                        var tabSelected = -1
                        // The first tab whose tabId equals the deeplink tab extra is selected; for
                        // example tabs with ids a, b, c and extra b give index 1. No match or no
                        // extra keeps -1, and the pager stays on its default page.
                        if (intent.getStringExtra(ARG_DEEPLINK_TAB_ID) != null) {
                            for ((index, tab) in program.tabs.withIndex()) {
                                if (tab.tabId == intent.getStringExtra(ARG_DEEPLINK_TAB_ID)) {
                                    tabSelected = index
                                    break
                                }
                            }
                        }
                        if (tabSelected != -1) {
                            // Jumps without animation so the deeplinked tab is shown directly.
                            viewPager.setCurrentItem(
                                tabSelected,
                                false
                            )
                        }
                    }
                    firstLoad = false
                }
            }
        }
        signalPresenter.signalLiveData.observe(this) {
            // Each signal emission reloads the live signal in the audio service without autoplay.
            audioServiceManager.loadLiveSignal(it, this, false)
        }

        // Null live values are ignored. Otherwise the live program goes to the signal presenter
        // before any channel is picked.
        audioServiceManager.liveVoLiveData.observe(this) { live ->
            live ?: return@observe
            signalPresenter.setLiveProgram(live)
            if (audioServiceManager.playRequested.value == true || fromDeeplink) {
                // Picks the first current channel; an empty list skips playback. Playback starts
                // in the selection callback, once the channel has been set.
                live.current.getOrNull(INITIAL_INDEX)?.let {
                    audioServiceManager.setSelectedChannel(it) {
                        audioServiceManager.playLiveChannel()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the observe call in onResume so that repeated resumes never stack observers.
        audioServiceManager.expandLiveData.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        audioServiceManager.expandLiveData.observe(this) {
            // The callback is disabled only when a sheet exists and the peeked value is false. For
            // example, with a sheet and a false value it is false; with a true value, or with no
            // sheet, it is true. peekContent reads without consuming, so the handled-once check
            // below still sees the event.
            backPressedCallback.isEnabled =
                (it.peekContent() && bottomPlayerSheet != null) || bottomPlayerSheet == null
            // Each event is consumed once. When the sheet reports it is not expanded, a program
            // view is recorded.
            it.getContentIfNotHandled()?.let { isBottomSheetExpanded ->
                if (!isBottomSheetExpanded) {
                    presenter.trackProgramView()
                }
            }
        }
    }
}
