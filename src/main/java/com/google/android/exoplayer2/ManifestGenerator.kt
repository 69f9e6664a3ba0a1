/*
 * Trims an HLS tag list for start-over playback down to the daterange that covers the current
 * position, plus the dateranges that begin shortly after it. getTags converts the player position
 * into wall-clock time using the first program date, which it reads once and keeps in initTime. It
 * then walks the tags until one daterange's start-to-end interval contains that time. That tag is
 * returned first with its DURATION cut to the remaining whole seconds, followed by the tags chosen
 * by getRemainingTags. Outside start-over the list passes through unchanged.
 */
package com.google.android.exoplayer2

import kotlin.math.roundToLong

class ManifestGenerator() {

    companion object {
        private const val TAG_EXTINF = "EXTINF"

        private const val TAG_EXT_X_CUE_IN = "#EXT-X-CUE-IN"

        private const val DURATION_SUBSTRING_END_CHARS_INDEX = ",SCTE35"
        private const val DURATION_SUBSTRING_START_CHARS_INDEX = "DURATION="
        private const val DEFAULT_DURATION = 0f

        private const val INIT_TIME_MS = 0L
        private const val MAX_MANIFEST_GENERATED_TIME_MS = 5000
        private const val ONE_SECOND_MS = 1000
        private const val ONE_SECOND_DOUBLE_MS = ONE_SECOND_MS.toDouble()
        private const val TAG_PROGRAM_DATE_TIME: String = "#EXT-X-PROGRAM-DATE-TIME:"
    }

    /**
     * Epoch milliseconds of the first program date. 0 means it has not been read yet; once set,
     * every later start-over call on this instance reuses it.
     */
    private var initTime: Long = INIT_TIME_MS

    /**
     * Fallback for tags that are not dateranges or fail to parse. Its zero duration and zero
     * planned duration mean such a tag can never contain the current time in getTags.
     */
    private fun createEmptyDataRange(): ExtXDateRange {
        return ExtXDateRange("", "", DEFAULT_DURATION, 0f, "")
    }

    /**
     * Keeps the tags after the first occurrence of initialTag whose daterange start is earlier
     * than initialStartDate plus 5000 ms. Any tag containing EXTINF or EXT-X-CUE-IN is dropped.
     */
    private fun getRemainingTags(initialTag: String, initialStartDate: Long, tags: List<String>) : List<String> {
        val index = tags.indexOf(initialTag)
        val remainingTags = mutableListOf<String>()
        tags.subList(index + 1, tags.size).forEach {
            val currentECT = runCatching { MetadataParser.obtainDateRangeJson(it) ?: createEmptyDataRange() }
                .getOrDefault(createEmptyDataRange())
            val currentTime = MetadataParser.parseDate(currentECT.startDate)
            if (currentTime < (initialStartDate + MAX_MANIFEST_GENERATED_TIME_MS) && !it.contains(TAG_EXTINF) && !it.contains(TAG_EXT_X_CUE_IN)){
                remainingTags.add(it)
            }
        }
        return remainingTags
    }

    /**
     * Replaces the text after "DURATION=", up to the next comma or the end of the tag, with whole
     * seconds, so 12.7 becomes "12.0". The "DURATION=" marker must be present in the tag.
     */
    private fun getTagWithUpdatedDuration(tag: String, remainingTime: Double): String {
        val start = tag.indexOf(DURATION_SUBSTRING_START_CHARS_INDEX) + DURATION_SUBSTRING_START_CHARS_INDEX.length
        val end = tag.indexOf(',', start).let { if (it < 0) tag.length else it }
        val newTag = tag.replaceRange(
            start,
            end,
            remainingTime.toInt().toDouble().toString()
        ).toString()
        return newTag
    }

    fun getTags(tags: List<String>, currentPosition: Long, isStartOver: Boolean): List<String> {
        if (!isStartOver) {
            return tags
        }
        if (initTime == INIT_TIME_MS) {
            // first throws if no tag carries a program date, so the first start-over playlist must
            // contain one.
            val initialDate =
                tags.first { it.contains(TAG_PROGRAM_DATE_TIME) }.removePrefix(TAG_PROGRAM_DATE_TIME)
            initTime = MetadataParser.parseDate(initialDate)
        }
        val currentTime = currentPosition + initTime
        var remainingTime = 0.0
        var initialTag: String? = null
        var initialStartDate = 0L
        for (tag in tags) {
            val tagECT = runCatching { MetadataParser.obtainDateRangeJson(tag) ?: createEmptyDataRange() }
                .getOrDefault(createEmptyDataRange())
            val tagDuration = runCatching {
                // Uses duration when it is positive, otherwise plannedDuration when positive,
                // otherwise 0.
                if (tagECT.duration > 0) tagECT.duration else if (tagECT.plannedDuration > 0) tagECT.plannedDuration else DEFAULT_DURATION
            }.getOrDefault(DEFAULT_DURATION)
            val tagStartDate = MetadataParser.parseDate(tagECT.startDate)
            initialStartDate = tagStartDate
            val tagEndDate = tagStartDate + (tagDuration * ONE_SECOND_MS).roundToLong()
            // Example: start 1000000 ms, duration 30 s and current time 1012000 ms give end
            // 1030000 and remainingTime 18.0. The time lies in [start, end), so the loop stops
            // with this tag and keeps its values.
            remainingTime = (tagEndDate - currentTime) / ONE_SECOND_DOUBLE_MS
            val startBoolean = currentTime >= tagStartDate
            val endBoolean = currentTime < tagStartDate + (tagDuration * ONE_SECOND_MS).toLong()
            if (startBoolean && endBoolean) {
                initialTag = tag
                break
            }
        }
        val result = mutableListOf<String>()
        // When no tag matched, both lets are skipped and the result is empty.
        initialTag?.let{ result.add(getTagWithUpdatedDuration(it, remainingTime)) }
        initialTag?.let{
            result.addAll(getRemainingTags(it, initialStartDate, tags))
        }
        return result
    }
}
