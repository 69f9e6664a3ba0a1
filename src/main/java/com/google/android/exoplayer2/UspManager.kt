/*
 * Turns the HLS tags of each manifest refresh into delayed WorkManager jobs, and publishes
 * ad-start, program-change and back-to-live metadata to a MetadataListener as those jobs complete.
 * manageManifest sorts the tags through manageTag into one-off work or a pending queue, and
 * launchWork schedules each job under its tag. One shared observer reacts to the finished jobs,
 * emits metadata and then launches the next queued event, so queued events run one after another.
 * Ad state, the pending program change, the counter and the dedupe lists live in the companion
 * object. setup must run before manageManifest.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.GPIMetadata
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Lifecycle observer: scheduling only observes job results while a resumed owner is stored, and
 * pausing or destroying the owner clears all scheduled work.
 */
@Singleton
class UspManager : DefaultLifecycleObserver {
    private var workManager: WorkManager? = null
    private var workRequest: WorkRequest? = null
    private var workObserver: Observer<WorkInfo>? = null
    private lateinit var _context: Context
    private lateinit var _metadataListener: MetadataListener
    private var _isStartOver = false
    /**
     * Pairs of tag and delay in ms, waiting to be launched; only one is polled per manifest
     * refresh or per succeeded job.
     */
    private val eventsQueue = ConcurrentLinkedQueue<Pair<String, Long>>()
    private val adsTimeQueue = ConcurrentLinkedQueue<Long>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The owner is kept in the companion; launchWork attaches the observer to new jobs only
        // while it is non-null.
        lifecycleOwner = owner
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pausing cancels every job and empties the queues, so scheduling starts over on the next
        // manifest.
        clear()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clear()
        // Only the owner that was stored is dropped, so a later owner that already resumed stays
        // registered.
        if (lifecycleOwner === owner) lifecycleOwner = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    private fun startAds(scte35data: String, metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeAdsFlow try check ads")

        // Incremented even when the tag does not parse, so each call moves the id that the next
        // emitted metadata carries.
        ++counterId

        MetadataParser.obtainDateRangeJson(scte35data)?.also {
            Log.i(TAG, "dateRangeAdsFlow prepare for ads")

            val uspTeleMetadata = fillGpiMetadata(it)
            Log.i(TAG, "dateRangeAdsFlow timeads ${uspTeleMetadata.timeads}")
            MetadataParser.castSCTE35IntoGPI(
                timeId = magicAbracadabra,
                uspTeleMetadata = uspTeleMetadata,
                listener = metadataListener
            )
        }
    }

    private fun changeProgram(scte35data: String, metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeChangeProgramFlow")
        ++counterId

        changeProgramPendingTag = null
        MetadataParser.obtainDateRangeJson(scte35data)?.also {
            Log.i(TAG, "dateRangeChangeProgramFlow prepare for program change")

            val uspTeleMetadata = fillGpiChangeProgram(it)
            Log.i(TAG, "dateRangeChangeProgramFlow timeads ${uspTeleMetadata.timeads}")
            MetadataParser.castSCTE35IntoGPI(
                timeId = magicAbracadabra,
                uspTeleMetadata = uspTeleMetadata,
                listener = metadataListener
            )
        }
    }

    private fun fillGpiLive(): GPIMetadata {
        return GPIMetadata(
            "TYPE_LIVE",
            0.0,
            counterId
        )
    }

    /**
     * Each GPIMetadata builder stamps the current counterId, which its caller has just
     * incremented; the duration is the planned one, in seconds as a double.
     */
    private fun fillGpiMetadata(scte35CMDData: ExtXDateRange): GPIMetadata {
        return GPIMetadata(
            "TYPE_ADV",
            scte35CMDData.plannedDuration.toDouble(),
            counterId
        )
    }

    private fun fillGpiChangeProgram(scte35CMDData: ExtXDateRange): GPIMetadata {
        return GPIMetadata(
            "CHANGE_PROGRAM",
            scte35CMDData.plannedDuration.toDouble(),
            counterId
        )
    }

    /**
     * Fallback for tags that don't parse, so the duration in manageTag resolves to 0.
     */
    private fun createEmptyDataRange(): ExtXDateRange {
        return ExtXDateRange("", "", 0.0f, 0.0f, "")
    }

    private fun initWorkInRequest() {
        if (workManager == null)
            // clear() nulls workManager, so each manifest after a clear gets the instance again
            // from the context given to setup.
            workManager = WorkManagerImpl.getInstance(_context)

    }

    private fun manageTag(
        tag: String,
        timeToAdd: Long,
        programTime: Long,
        exoMediaPlayer: ExoMediaPlayer
    ) {
        val dateRange = runCatching {
            MetadataParser.obtainDateRangeJson(tag) ?: createEmptyDataRange()
        }.getOrDefault(createEmptyDataRange())

        // duration wins over plannedDuration; if neither is positive the value is 0, which keeps a
        // CMD tag from being queued.
        val duration = runCatching {
            if (dateRange.duration > 0f) dateRange.duration
            else if (dateRange.plannedDuration > 0f) dateRange.plannedDuration
            else 0f
        }.getOrDefault(0.0f)

        val isTagProcessed = enqueuedCmdTags.contains(tag)
        // A CMD tag is taken once, compared by its full text, and never when it carries the SSAI
        // id prefix; an already-taken CMD tag falls through to the OUT and CUE-IN checks.
        if (!isTagProcessed && tag.contains(TAG_SCTE35_CMD) && !tag.contains(TAG_SCTE35_CMD_ID_SSAI)) {
            val containsSameId = enqueuedCmdTags.any {
                it.contains(getTagId(tag))
            }
            // A second tag with an id already queued is dropped, even if its text differs.
            if (duration != 0f && !containsSameId) {
                enqueuedCmdTags.add(tag)
                eventsQueue.add(Pair(tag, timeToAdd))
            }
        } else if (tag.contains(TAG_SCTE35_OUT)) {
            if (enqueuedOutTags.any { it.contains(getTagId(tag)) })
                return

            // The tag's start plus the delay plus the duration, e.g. start + 15000 + 30000 for a
            // 30 s break. It is 0 when there is no startDate, so that OUT is scheduled only in
            // start-over mode.
            val tagStartDateInMs =
                dateRange.startDate?.let { startDate ->
                    MetadataParser.parseDate(startDate) + timeToAdd + getMsFromSeconds(
                        duration
                    )
                } ?: 0L

            // Only breaks that end after the latest program date are scheduled, unless the stream
            // is in start-over mode.
            if (tagStartDateInMs > programTime || _isStartOver) {
                enqueuedOutTags.add(tag)

                eventsQueue.add(Pair(tag, timeToAdd))

                //Calculate time planned out
                eventsQueue.add(
                    Pair(
                        TAG_IN_CALCULATED_TIME,
                        timeToAdd + getMsFromSeconds(duration)
                    )
                )

                adsTimeQueue.add(
                    exoMediaPlayer.currentPosition + timeToAdd + getMsFromSeconds(
                        duration
                    )
                )
            }
        } else if (tag.contains(TAG_EXT_X_CUE_IN)) {
            // A real cue-in replaces the oldest calculated end; the observer removes that id once
            // the job reports CANCELLED.
            if (calculatedOutTimeIds.isNotEmpty())
                workManager?.cancelWorkById(calculatedOutTimeIds.first())

            // A cue-in bypasses eventsQueue and is scheduled at once.
            launchWork(exoMediaPlayer, tag, timeToAdd)
        }
    }


    /**
     * Schedules one job whose only payload is its tag and its initial delay. The delay counts from
     * this call, not from when the event was queued.
     */
    private fun launchWork(exoMediaPlayer: ExoMediaPlayer, tag: String, timeToAdd: Long) {
        workManager?.apply {

            val id = UUID.randomUUID()

            val request = OneTimeWorkRequest.Builder(Ext35ManagerCoroutineWorker::class.java)
                .addTag(tag)
                .setInitialDelay(timeToAdd, TimeUnit.MILLISECONDS)
                .setId(id)
                .build()

            workRequest = request

            if (tag.contains(TAG_IN_CALCULATED_TIME))
                // Ids of calculated ends are kept so that a real cue-in or an empty manifest can
                // cancel the oldest one.
                calculatedOutTimeIds.add(id)

            workRequest?.let { currentRequest ->
                val live = getWorkInfoByIdLiveData(currentRequest.id)
                enqueue(currentRequest)

                // A single observer handles the results of all scheduled tags
                if (workObserver == null) {
                    workObserver = Observer<WorkInfo> {

                        // The manifest tag is the first tag containing COMMON_TAG_PART; without
                        // one the string is empty and no branch matches.
                        val workTag = it.tags.firstOrNull { it.contains(COMMON_TAG_PART) } ?: ""
                        val state = it.state
                        val requestId = it.id
                        if (state == WorkInfo.State.SUCCEEDED) {
                            when {
                                workTag.contains(TAG_EXT_X_CUE_IN)
                                        || workTag.contains(TAG_IN_CALCULATED_TIME) -> {
                                    // The live metadata goes out only once per break, whether the
                                    // cue-in or the calculated end finishes first.
                                    if (isAdsActive) {
                                        isAdsActive = false
                                        restoreLive(_metadataListener)
                                    }

                                    calculatedOutTimeIds.remove(requestId)
                                }
                                workTag.contains(TAG_SCTE35_OUT) -> {
                                    isAdsActive = true

                                    startAds(workTag, _metadataListener)

                                    val index = enqueuedOutTags.indexOf(workTag)
                                    if (index > 0) {
                                        val endIndex = enqueuedOutTags.indexOf(workTag) - 1
                                        enqueuedOutTags.subList(0, endIndex).clear()
                                    }
                                }
                                workTag.contains(TAG_SCTE35_CMD) -> {
                                    // Drops older CMD entries so that this tag ends up at index 0.
                                    val index = enqueuedCmdTags.indexOf(workTag)
                                    if (index > 0)
                                        enqueuedCmdTags.subList(0, index).clear()

                                    // During an ad the change is parked; restoreLive replays it
                                    // later through checkChangeProgram.
                                    if (isAdsActive) {
                                        changeProgramPendingTag = workTag
                                    } else {
                                        changeProgram(workTag, _metadataListener)
                                    }
                                }
                            }

                            // Each success starts the next queued event. CANCELLED and FAILED
                            // don't, so the queue waits for the next success or manifest.
                            manageEvents(exoMediaPlayer)
                        } else if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED) {
                            if (workTag.contains(TAG_SCTE35_OUT)) {
                                restoreLive(_metadataListener)
                            } else if (workTag.contains(TAG_IN_CALCULATED_TIME)) {
                                calculatedOutTimeIds.remove(requestId)
                            }
                        }
                    }
                }

                lifecycleOwner?.also { owner ->
                    live.observe(owner, workObserver!!)
                }
            }
        }
    }

    private fun getTagId(tag: String): String {
        // The fallback takes the text between "ID=" and ",START-DATE"; without both, the whole
        // tag is used.
        return runCatching { MetadataParser.obtainDateRangeJson(tag)?.id }.getOrNull()
            ?: run {
                val start = tag.indexOf(ID_SUBSTRING_START_CHARS_INDEX)
                val end = tag.indexOf(ID_SUBSTRING_END_CHARS_INDEX)
                // When "ID=" is missing or ",START-DATE" comes before the id value starts, the
                // whole tag serves as the id.
                if (start < 0 || end < start + ID_SUBSTRING_START_CHARS_INDEX.length) tag
                else tag.substring(start + ID_SUBSTRING_START_CHARS_INDEX.length, end)
            }
    }

    private fun manageEvents(exoMediaPlayer: ExoMediaPlayer) {
        val value = eventsQueue.poll()
        if (value != null) {
            launchWork(exoMediaPlayer, value.first, value.second)
        }
    }

    /**
     * Entry point for each manifest refresh. It needs setup called first, since both _context and
     * _metadataListener are read here.
     */
    fun manageManifest(
        tags: List<String>,
        player: ExoPlayer,
        exoMediaPlayer: ExoMediaPlayer
    ) {
        initWorkInRequest()

        // The last program-date-time in the list is the reference point against which OUT tags are
        // judged.
        val programTime = tags.findLast { it.contains(TAG_PROGRAM_DATE_TIME) }?.let {
            MetadataParser.parseDate(it.removePrefix(TAG_PROGRAM_DATE_TIME))
        } ?: 0L

        // For example, 8000 ms buffered gives 8000, nothing buffered gives DEFAULT_DELAY, and
        // start-over mode always gives 0.
        val timeToAdd =
            if (player.totalBufferedDuration > 0L && !_isStartOver) player.totalBufferedDuration
            else if (!_isStartOver) DEFAULT_DELAY
            else 0L

        for (tag in tags) {
            Log.d(TAG, tag)
            manageTag(
                tag = tag,
                timeToAdd = timeToAdd,
                programTime = programTime,
                exoMediaPlayer = exoMediaPlayer
            )
        }


        // No ad tags left in the manifest while an ad is running: schedule its end
        val isInAdBlock = tags.any { it.contains(TAG_SCTE35_OUT) }
        // An ad is active but the manifest no longer carries any OUT tag, so the oldest calculated
        // end is cancelled and an end is scheduled after the usual delay.
        if (!isInAdBlock && isAdsActive && !_isStartOver) {
            if (calculatedOutTimeIds.isNotEmpty())
                workManager?.cancelWorkById(calculatedOutTimeIds.first())

            launchWork(exoMediaPlayer, TAG_EXT_X_CUE_IN, timeToAdd)
        } else if (!isAdsActive && !isInAdBlock) {
            // Runs on every refresh without ads, so live metadata with a fresh counterId is sent
            // each time.
            isAdsActive = false
            restoreLive(_metadataListener)
        }

        manageEvents(exoMediaPlayer = exoMediaPlayer)

        printLogs(player)
    }

    private fun printLogs(player: ExoPlayer) {
    }

    /**
     * Only in start-over mode does a seek end the ad, go back to live and drop all scheduled jobs.
     */
    fun notifySeek() {
        if (_isStartOver) {
            isAdsActive = false
            restoreLive(_metadataListener)
            clear()
        }
    }

    private fun restoreLive(metadataListener: MetadataListener) {
        // Every live notice gets a new id, then any parked program change is replayed.
        ++counterId
        val uspTeleMetadata = fillGpiLive()
        Log.i(TAG, "dateLiveFlow prepare for live")
        MetadataParser.castSCTE35IntoGPI(
            timeId = magicAbracadabra,
            uspTeleMetadata = uspTeleMetadata,
            listener = metadataListener
        )
        checkChangeProgram()
    }

    // A program change that arrived during an ad is applied shortly after live is restored
    private fun checkChangeProgram() {
        val tag = changeProgramPendingTag
        if (tag != null) {
            // Cleared before posting, so a second restoreLive before the delay passes does not
            // post the change twice.
            changeProgramPendingTag = null
            Handler(Looper.getMainLooper()).postDelayed(
                { changeProgram(tag, _metadataListener) },
                CHANGE_PROGRAM_DELAY_WHEN_AD_IS_RUNNING
            )
        }
    }

    /**
     * Resets scheduling state but leaves isAdsActive, the parked program change and the stored
     * owner as they are.
     */
    fun clear() {
        workManager?.cancelAllWork()
        workManager = null
        workRequest = null
        workObserver = null
        calculatedOutTimeIds.clear()
        enqueuedCmdTags.clear()
        enqueuedOutTags.clear()
        eventsQueue.clear()
        adsTimeQueue.clear()
        counterId = 0L
    }

    /**
     * Must run before manageManifest: _context and _metadataListener are lateinit and are read
     * there.
     */
    fun setup(context: Context, metadataListener: MetadataListener, isStartOver: Boolean) {
        _context = context
        _metadataListener = metadataListener

        _isStartOver = isStartOver
    }

    /**
     * Fractions of a second are truncated before scaling, e.g. 12.7f gives 12000 ms.
     */
    private fun getMsFromSeconds(duration: Float) = duration.toLong() * ONE_SECOND_MS

    companion object {
        private const val TAG = "UspManager"
        private const val DEFAULT_DELAY = 15000L
        private const val DEFAULT_DURATION = 0.0f
        private const val ONE_SECOND_MS = 1000L
        /**
         * Companion state is static, so it is shared by every instance and outlives clear().
         */
        private var lifecycleOwner: LifecycleOwner? = null
        private const val TAG_PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME:"
        private var changeProgramPendingTag: String? = null
        private const val CHANGE_PROGRAM_DELAY_WHEN_AD_IS_RUNNING = 5000L
        private var counterId: Long = 0

        /**
         * Set when an OUT job succeeds and reset when a cue-in or a calculated end succeeds, by a
         * seek in start-over mode, or by an empty manifest.
         */
        private var isAdsActive = false

        private const val magicAbracadabra = "abracadabraSCTE35"

        private const val TAG_EXT_X_CUE_IN = "#EXT-X-CUE-IN"

        private const val ID_SUBSTRING_START_CHARS_INDEX = "ID="
        private const val ID_SUBSTRING_END_CHARS_INDEX = ",START-DATE"

        private const val COMMON_TAG_PART = "#EXT"
        private const val TAG_IN_CALCULATED_TIME = "#EXT-OUT_TIME"
        private const val TAG_SCTE35_OUT = "SCTE35-OUT"
        private const val TAG_SCTE35_CMD = "SCTE35-CMD"
        private const val TAG_SCTE35_CMD_ID_SSAI = "#EXT-X-DATERANGE:ID=\"3"

        /**
         * Tags already scheduled, used to drop duplicates by text or id across manifest refreshes
         * until clear() runs.
         */
        private val enqueuedOutTags = arrayListOf<String>()
        private val enqueuedCmdTags = arrayListOf<String>()
        private val calculatedOutTimeIds = arrayListOf<UUID>()

    }
}
