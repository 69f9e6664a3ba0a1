/*
 * Parses a dotted version string into major, minor and patch integers. Any part that is absent
 * stays at zero, and any part after the third is ignored.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

class VersionControlValueBOMapperImpl : VersionControlValueBOMapper, CustomKoinComponent {

    /**
     * Keeps only the text before the first hyphen, so "3-rc1" yields 3. A non-numeric prefix
     * throws NumberFormatException.
     */
    private fun parsePatchValue(patchValue: String): Int {
        val rawPatch = patchValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return rawPatch[0].toInt()
    }

    override fun map(versionString: String): VersionControlValueBO {
        // Trailing empty segments are dropped, so "1.2." parses like "1.2" and gives patch 0.
        // "2.5.3-beta" gives 2, 5 and 3.
        val rawVersion = versionString.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        var major = 0
        var minor = 0
        var patch = 0

        rawVersion.forEachIndexed { index, value ->
            when (index) {
                0 -> major = rawVersion[0].toInt()
                1 -> minor = rawVersion[1].toInt()
                2 -> patch = parsePatchValue(rawVersion[2])
            }
        }

        return VersionControlValueBO(major = major, minor = minor, patch = patch)
    }
}
