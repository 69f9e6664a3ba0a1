/*
 * Sets up a screen whose only behaviour is closing itself: on creation it registers a menu
 * provider, inflates the layout binding as the content view, then sets a fixed action bar title
 * and a back-arrow icon.
 */
package com.dorroria.europafmradio.ui.newsdetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityNewsDetailBinding
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.shared.extension.setActionBarIcon
import com.dorroria.shared.extension.setActionBarTitle

class NewsDetailActivity : EuropaFmBaseActivity() {

    companion object {}

    override fun setupContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onPrepareMenu(menu: Menu) {}

            // Any selected menu item finishes the activity, and the item is always reported as
            // handled.
            override fun onMenuItemSelected(menuItem: MenuItem) = true.apply { finish() }

            override fun onMenuClosed(menu: Menu) {}
        })

        val binding = ActivityNewsDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setActionBarTitle("Nombre de sección de noticias")

        // The icon is only applied when the drawable resolves to a non-null value.
        ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)?.let {
            setActionBarIcon(it)
        }
    }
}
