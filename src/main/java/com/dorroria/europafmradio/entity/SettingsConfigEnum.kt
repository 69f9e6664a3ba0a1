/*
 * Lists the entries of the settings menu, each pairing an icon with a label.
 */
package com.dorroria.europafmradio.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorroria.europafmradio.R

/**
 * image must be a drawable resource ID and mainText a string resource ID, which lint checks
 * through the annotations. Entries keep their declaration order in values() and ordinal.
 */
enum class SettingsConfigEnum(@DrawableRes val image: Int, @StringRes val mainText : Int) {
    NOTIFICATIONS(R.drawable.ic_notification_settings, R.string.settings_notifications),
    PLAY_OPTIONS(R.drawable.ic_play_options, R.string.settings_play_options),
    LEGAL_WARNING(R.drawable.ic_legal_warning, R.string.settings_legal_warning),
    SETTINGS_PRIVACY(R.drawable.ic_privacy, R.string.settings_data_privacy),
    POLICY_PRIVACY(R.drawable.ic_privacy_policy, R.string.settings_policy_privacy),
    TOOLTIPS(R.drawable.ic_tooltip, R.string.settings_tooltips),
    RATING(R.drawable.ic_star_rating, R.string.rate_app);
}
