/*
 * Shows an update screen for a version-check result passed in the launching intent, and reports
 * back through the caller's result launcher. start packs the result as a Serializable extra.
 * onCreate reads it back with the typed getter on API 33 and later or a cast before that, then
 * shows the optional or forced update layout. Any other case finishes at once with RESULT_OK. Each
 * resume sends a view event, and openPlayStore opens this app's store listing.
 */
package com.dorroria.europafmradio.ui.versioncontrol

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources

import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityVersionControlBinding
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.comscore.ComscoreManagerImpl
import com.velrilix.controlversion.library.entity.VersionControlResult

import app.ui.callbacks.ClickDispatcher
import versioncontrol.VersionControlClickListener

import org.koin.android.ext.android.inject

class VersionControlActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_RESULT = 0
        private const val ARG_VERSION_CONTROL_RESULT = "ARG_VERSION_CONTROL_RESULT"

        /**
         * Whatever result this activity sets is delivered to the callback registered with this
         * launcher.
         */
        fun start(context: AppCompatActivity, resultLauncher: ActivityResultLauncher<Intent>, versionControlResult: VersionControlResult) {
            val intent = Intent(context, VersionControlActivity::class.java).apply {
                putExtra(ARG_VERSION_CONTROL_RESULT, versionControlResult)
            }

            resultLauncher.launch(intent)
        }
    }

    private lateinit var binding: ActivityVersionControlBinding

    /**
     * Koin resolves this lazily on first access, which happens in onResume; the implementation
     * type is requested and then held as the interface.
     */
    private val comscoreManager: ComscoreManager by inject<ComscoreManagerImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVersionControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, a null or unreadable extra, and any result other than the two update
        // values all end the same way: the caller receives RESULT_OK and the screen closes.
        if (intent.hasExtra(ARG_VERSION_CONTROL_RESULT)) {

            val result =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(ARG_VERSION_CONTROL_RESULT, VersionControlResult::class.java)
                } else {
                    // Before API 33 the value is cast with as?, so an extra of another type
                    // becomes null and falls through to the else branch.
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(ARG_VERSION_CONTROL_RESULT) as? VersionControlResult
                }

            when (result) {
                VersionControlResult.SHOULD_UPDATE -> {
                    showUpdateState(true)
                }
                VersionControlResult.MUST_UPDATE -> {
                    showUpdateState(false)
                }

                else -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        comscoreManager.sendViewEvent()
    }

    private fun showUpdateState(shouldUpdate: Boolean) {
        // SHOULD_UPDATE shows the update button with its label and the update icon. MUST_UPDATE
        // sets the button to GONE so it takes no space, which leaves only the listen button and
        // the deprecated icon.
        if (shouldUpdate) {
            binding.viewVersionControlTitle.text = getString(R.string.viewVersionControlTitleShouldUpdate)
            binding.viewVersionControlListenButton.text = getString(R.string.viewVersionControlListenButton)
            binding.viewVersionControlUpdateButton.text = getString(R.string.viewVersionControlUpdateButton)
            binding.viewVersionControlUpdateButton.visibility = View.VISIBLE
            binding.viewVersionControlImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_update))
        } else {
            binding.viewVersionControlTitle.text = getString(R.string.viewVersionControlTitleMustUpdate)
            binding.viewVersionControlListenButton.text = getString(R.string.viewVersionControlListenButton)
            binding.viewVersionControlUpdateButton.visibility = View.GONE
            binding.viewVersionControlImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_deprecated))
        }

        // Listening goes on (RESULT_OK) only when the update is optional; otherwise the caller
        // gets RESULT_CANCELED.
        binding.viewVersionControlListenButton.setOnClickListener(
            VersionControlClickListener(
                shouldUpdate,
                this
            )
        )

        // The store, with the alternative store and a message when it can't be opened.
        binding.viewVersionControlUpdateButton.setOnClickListener(ClickDispatcher(this, 6))
    }

    /**
     * The listing URL is built from this app's own package name. setPackage limits the intent to
     * the Play Store app, so browsers and other stores are not offered to open it.
     */
    fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(
                String.format(
                    "https://play.google.com/store/apps/details?id=%s",
                    applicationContext.packageName
                )
            )
            setPackage("com.android.vending")
        }

        startActivity(intent)
    }
}
