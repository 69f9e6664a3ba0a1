package com.dorroria.europafmradio.ui.startup.deeplink.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.usecase.entity.NavigationType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens what a link names on the main screen: its programs or podcast tab, or the page the backend
 * resolves the link to: a program (its detail over the main screen), an audio (played from the
 * main screen) or any other page (in a custom tab over the main screen).
 */
object DeeplinkService : KoinComponent {

    val programsRegex = Regex(".*/programas/?")
    val podcastRegex = Regex(".*/podcasts?/?")

    private val presenter: DeeplinkPresenter by inject()

    fun openMainWithTab(activity: Activity, url: String) {
        if (programsRegex.matches(url) || podcastRegex.matches(url)) {
            activity.startActivity(
                MainActivity.createIntent(activity, fromDeeplink = true, programsTabHardcoded = url)
            )
        } else {
            startDeeplinkService(activity, url)
        }
    }

    fun startDeeplinkService(context: Context, url: String) {
        presenter.checkUrl(url) { page ->
            when (page?.navigationType) {
                NavigationType.PROGRAM -> context.startActivities(
                    arrayOf(
                        MainActivity.createIntent(context, fromDeeplink = true),
                        ProgramDetailActivity.createIntent(context, page.url, page.map?.tabId, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                )

                NavigationType.AUDIO -> context.startActivity(
                    MainActivity.createIntent(
                        context,
                        audioUrl = page.url,
                        audioType = page.audioType,
                        fromDeeplink = true
                    )
                )

                else -> context.startActivity(
                    MainActivity.createIntent(context, chromeUrl = url, fromDeeplink = true)
                )
            }
        }
    }
}
