/*
 * Shows the notifications step of initial setup: on view creation it initialises the Oblazo
 * manager, bolds a word in the title and binds both buttons to NotificationClickListener with
 * actions 0 and 1. The presenter belongs to the host activity, so every setup screen shares it,
 * and the listener reaches it and the manager through this fragment's public properties.
 */
package com.dorroria.europafmradio.ui.initialconfig.notificationconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentInitialConfigNotificationsBinding
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.europafmradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.extension.boldSpecialWord
import com.dorroria.shared.utils.OblazoManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InitialConfigNotificationsFragment : Fragment() {

    companion object {
        /**
         * Action code for the enable button; NotificationClickListener treats 0 as enable and any
         * other value, such as the 1 given to the disable button, as disable.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only between onCreateView and onDestroyView, so code outside that window sees null and
     * skips its work.
     */
    private var binding: FragmentInitialConfigNotificationsBinding? = null
    val presenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()
    val oblazoManager: OblazoManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInitialConfigNotificationsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failing initialisation is only logged, so the title and buttons below are still set
        // up.
        try {
            context?.let {
                oblazoManager.initialize(it, DeeplinkActivity::class.java.name, getString(R.string.onesignal_app_id))
            }
        } catch (err: Exception) {
            logErrorWithOptionalMessage(err)
        }
        binding?.apply {
            initialConfigNotificationsTitle.boldSpecialWord(resources.getString(R.string.initial_config_screen_special_word))
            enableButton.setOnClickListener(
                NotificationClickListener(
                    DEFAULT_INDEX,
                    this@InitialConfigNotificationsFragment
                )
            )
            disableButton.setOnClickListener(
                NotificationClickListener(
                    1,
                    this@InitialConfigNotificationsFragment
                )
            )
        }
        // Fires after the first layout pass; removing itself inside the callback means skipConfig
        // runs once rather than on every later layout.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                presenter.skipConfig()
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
