/*
 * Loads the next page of a list whenever the app bar's offset changes and the list has scrolled to
 * its end. One listener serves three screens, chosen by type. The target must match the mode, or
 * its cast throws ClassCastException. Each branch reads a LinearLayoutManager, checks that its
 * presenter is not already loading, then compares the presenter's pagination with the item count.
 * It then requests more using a URL from the fragment arguments or, for sections, calls retry().
 */
package com.dorroria.europafmradio.ui.programdetail.fullprograms

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailActivity
import com.google.android.material.appbar.AppBarLayout

class PaginationScrollListener(val target: Any, val type: Int = FULL_PROGRAMS_MODE) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Offset callbacks can fire many times in a row, so the isLoading check in each branch is the
     * only guard here against repeated requests.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        when (type) {
            FULL_PROGRAMS_MODE -> loadMorePrograms(target as FullProgramsFragment)
            PROGRAM_DETAIL_MODE -> loadMoreProgramAudios(target as ProgramNotedAudiosFragment)
            else -> loadMoreSection(target as SectionDetailActivity)
        }
    }

    private fun loadMoreSection(sectionDetailActivity: SectionDetailActivity) {
        // If there is no layout manager, or it is not a LinearLayoutManager, nothing loads.
        val layoutManager = sectionDetailActivity.binding.c.layoutManager as? LinearLayoutManager ?: return

        // End-of-list test. For example, 5 children plus last visible position 16 gives 21, which
        // is at least an itemCount of 20, so it passes.
        if (!sectionDetailActivity.presenter.isLoading() &&
            layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount &&
            layoutManager.findFirstVisibleItemPosition() >= 0) {
            val pagination = sectionDetailActivity.presenter.getPagination()
            // With 20 items, a size of 20, an offset of 20 and 45 total elements, it loads. An
            // offset of 50 against 45 total stops it.
            if (pagination != null &&
                layoutManager.itemCount >= pagination.size &&
                pagination.offset <= pagination.totalElements) {
                sectionDetailActivity.presenter.retry()
            }
        }
    }

    private fun loadMorePrograms(fragment: FullProgramsFragment) {
        val layoutManager = fragment.binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return

        if (!fragment.presenter.isLoading() &&
            layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >= layoutManager.itemCount &&
            layoutManager.findFirstVisibleItemPosition() >= 0) {
            val pagination = fragment.presenter.getPagination()
            if (pagination != null &&
                layoutManager.itemCount >= pagination.size &&
                pagination.offset <= pagination.totalElements)
                // If the argument is missing, no request is made.
                fragment.arguments?.getString("ARG_PROGRAM_TAB_URL")?.let { fragment.presenter.loadMorePrograms(it) }
        }
    }

    private fun loadMoreProgramAudios(fragment: ProgramNotedAudiosFragment) {
        val layoutManager = fragment.binding?.b?.layoutManager as? LinearLayoutManager ?: return

        if (!fragment.presenter.isLoading() &&
            layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount &&
            layoutManager.findFirstVisibleItemPosition() >= 0) {
            val pagination = fragment.presenter.getPagination()
            if (pagination != null &&
                layoutManager.itemCount >= pagination.size &&
                pagination.offset <= pagination.totalElements)
                fragment.arguments?.getString("ARG_PROGRAM_DETAIL_URL")?.let { fragment.presenter.loadMoreProgramAudios(it) }
        }
    }

    companion object {
        // Any other type value is treated as a section detail listener
        const val FULL_PROGRAMS_MODE: Int = 0
        const val PROGRAM_DETAIL_MODE: Int = 1
    }
}
