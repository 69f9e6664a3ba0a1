/*
 * Builds one ViewPager2 page per tab of the program held in program, choosing the fragment class
 * from the tab type. It hands each page the program, the tab href and, for two of the three page
 * kinds, contentUrl as bundle arguments. Both properties are read each time a page is created, so
 * they must be set before the pager asks for pages, and the page count follows the tab list.
 */
package com.dorroria.europafmradio.ui.programdetail.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.europafmradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsFragment
import com.dorroria.shared.entity.ProgramTabEnumVO
import com.dorroria.shared.entity.ProgramVO

class ProgramDetailViewPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    /**
     * These are plain properties: assigning them does not notify the pager, and pages already
     * created keep the arguments they were built with.
     */
    var program: ProgramVO? = null
    var contentUrl: String? = null


    /**
     * The tab at the position decides the page, as its title and href do. A missing program or an
     * out-of-range position gives null, which falls through to the full-programs page.
     */
    override fun createFragment(position: Int): Fragment {
        val type = program?.tabs?.getOrNull(position)?.type
        return when (type) {
            ProgramTabEnumVO.SECTION -> ProgramSectionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_PROGRAM", program)
                    // Section pages get no content URL, unlike the other two kinds.
                    putString("ARG_PROGRAM_DETAIL_URL", program?.tabs?.getOrNull(position)?.href)
                }
            }
            ProgramTabEnumVO.AUDIO_CUT -> {
                val currentProgram = program
                val currentContentUrl = contentUrl
                val fragment = ProgramNotedAudiosFragment()
                val bundle = Bundle()
                bundle.putParcelable("ARG_PROGRAM", currentProgram)
                bundle.putString(
                    "ARG_PROGRAM_DETAIL_URL",
                    currentProgram?.tabs?.getOrNull(position)?.href
                )
                // The key is left out when contentUrl is null, so the fragment sees it as absent.
                if (currentContentUrl != null) {
                    bundle.putString("ARG_CONTENT_URL", currentContentUrl)
                }
                fragment.arguments = bundle
                fragment
            }
            else -> {
                val currentProgram = program
                val currentContentUrl = contentUrl
                val fragment = FullProgramsFragment()
                val bundle = Bundle()
                bundle.putParcelable("ARG_PROGRAM", currentProgram)
                // This page kind reads the href, and below the content URL, under keys of its own
                // rather than the ones the other two kinds use.
                bundle.putString(
                    "ARG_PROGRAM_TAB_URL",
                    currentProgram?.tabs?.getOrNull(position)?.href
                )
                if (currentContentUrl != null) {
                    bundle.putString("ARG_AD_CONTENT_URL", currentContentUrl)
                }
                fragment.arguments = bundle
                fragment
            }
        }
    }

    override fun getItemCount(): Int {
        // The inner return leaves the function with the tab count directly, and a null program or
        // null tab list gives 0 pages.
        return program?.tabs?.let { return it.size } ?: 0
    }
}
