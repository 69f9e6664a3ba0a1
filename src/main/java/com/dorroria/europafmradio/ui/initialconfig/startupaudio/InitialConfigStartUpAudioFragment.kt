/*
 * Shows the initial-configuration question about startup audio and wires its yes and no buttons to
 * AutoplayOptionClickListener, which does the real work through this fragment's presenter. The
 * presenter is an activity-scoped view model, so the same instance is seen by anything else
 * resolving it from the hosting activity.
 */
package com.dorroria.europafmradio.ui.initialconfig.startupaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentInitialConfigStartUpAudioBinding
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.startupaudio.AutoplayOptionClickListener.Companion.NOT_PLAY
import com.dorroria.europafmradio.ui.initialconfig.startupaudio.AutoplayOptionClickListener.Companion.PLAY
import com.dorroria.shared.extension.boldSpecialWord
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InitialConfigStartUpAudioFragment : Fragment() {

    /**
     * Public so the click listener can reach it; the delegate resolves it lazily on first access.
     */
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call so
     * nothing runs once the view is gone.
     */
    private var binding: FragmentInitialConfigStartUpAudioBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentInitialConfigStartUpAudioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            with(resources) {
                initialConfigAutoplayTitle.boldSpecialWord(
                        getString(R.string.initial_config_autoplay_title)
                )
            }

            // Each button gets its own listener instance, and the constant decides which boolean
            // reaches the presenter.
            autoplayYesButton.setOnClickListener(AutoplayOptionClickListener(this@InitialConfigStartUpAudioFragment, PLAY))
            autoplayNoButton.setOnClickListener(AutoplayOptionClickListener(this@InitialConfigStartUpAudioFragment, NOT_PLAY))
        }

        // Notifies the presenter once, after the first layout pass
        view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        presenter.onNextClicked()
                        // Removing the listener inside its own callback is what limits the call to
                        // once; without it onNextClicked would fire on every later layout pass.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
        )
    }

    companion object
}
