/*
 * Receives the Conviva settings and makes sure the manager has an ads control before moving on to
 * Step4. A cached ads control is used directly; otherwise one is loaded asynchronously, and the
 * chain resumes from the load's callbacks.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Step of [AudioServiceManager.startPlayAudioService] run with the Conviva settings.
 * Loads the ads control first when the manager has none yet, then continues with [StartPlayAudioServiceStep4].
 */
internal class StartPlayAudioServiceStep3(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity,
        private val playFlag: Boolean,
        private val secondActivity: FragmentActivity,
        private val resumeFlag: Boolean,
        private val skipAdsFlag: Boolean,
        private val sectionName: String?,
        private val positionMs: Long?,
        private val durationMs: Long?,
        private val isLiveFlag: Boolean,
        private val offsetMs: Long?,
        private val volume: Float?
) : Function1<ConvivaSettingsVO, Unit> {

    override fun invoke(vo: ConvivaSettingsVO) {
        // Built once before the branch so that the cached path and both load callbacks continue
        // with the same Step4, which carries these Conviva settings.
        val nextStep = StartPlayAudioServiceStep4(activity, secondActivity, audioServiceManager, vo, volume, positionMs, durationMs, offsetMs, sectionName, playFlag, resumeFlag, skipAdsFlag, isLiveFlag)
        // With an ads control already present, no request is made and Step4 runs synchronously on
        // the calling thread.
        if (audioServiceManager.adsControl != null) {
            nextStep.invoke()
        } else {
            // Fetches from adsControlUrl on the io scheduler, maps the result with
            // adsControlMapper and delivers it on the main thread. Both the success and error
            // callbacks receive nextStep. The subscription is added to the manager's disposables
            // so it is disposed along with them.
            audioServiceManager.disposables.add(
                    audioServiceManager.getAdsControlUseCase.execute(audioServiceManager.adsControlUrl)
                            .map(audioServiceManager.adsControlMapper::map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AdsControlSuccessCallback(audioServiceManager, nextStep), AdsControlErrorCallback(nextStep))
            )
        }
    }
}
