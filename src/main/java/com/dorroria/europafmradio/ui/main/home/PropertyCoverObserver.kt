/*
 * Starts the home page loads from a property-cover value: highlights, news and programs each go to
 * their presenter.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.entity.PropertyCoverVO

class PropertyCoverObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(propertiesModel: Any?) {
        fun HomeFragment.updateHomeUI(propertiesModel: PropertyCoverVO) {
            propertiesModel.highlights?.let {
                homePresenter.loadHighlights(
                    it
                )
            }
            // Highlights and news are skipped when their field is null, while loadPrograms is
            // called unconditionally with programsUrl.
            propertiesModel.newsUrl?.let { newsEndPoint ->
                newsSectionPresenter.loadNews(
                    newsEndPoint,
                    true,
                    null,
                    true
                )
            }
            homePresenter.loadPrograms(propertiesModel.programsUrl)
        }

        val propertiesModel2 = propertiesModel as PropertyCoverVO
        with(homeFragment) {
            updateHomeUI(propertiesModel2)
        }
    }

}
