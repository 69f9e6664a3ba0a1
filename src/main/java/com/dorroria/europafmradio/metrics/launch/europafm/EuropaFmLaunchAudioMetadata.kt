/*
 * Fills a playback tracking map from a Builder, in one pass inside the constructor. Each value
 * goes through putMetadata, which always writes it under "evar" plus the key. It also writes
 * "prop" plus the key, but only for keys listed in EuropaFmPlayerConstants.PROP_KEYS. A missing
 * optional field is either skipped or given fallback text. The live and on-demand branches each
 * add their own keys and strip the other mode's keys. Those removals act on entries carried in
 * from the builder's initial map.
 */
package com.dorroria.europafmradio.metrics.launch.europafm

import com.dorroria.shared.metrics.launch.entity.AudioType
import com.dorroria.shared.metrics.launch.entity.LiveOrder
import com.dorroria.shared.utils.TimeUtils
import java.util.Locale

class EuropaFmLaunchAudioMetadata (builder : Builder ) {

	// shares the builder's map, so entries written here are also visible there
	val metadata : HashMap<String, String> = builder.initialMetadata

    init {
		builder.audioTitle.let {
			putMetadata("18", it)
		}

		builder.sectionTitle?.let {
			putMetadata("23", it)
		} ?: putMetadata("23", "no informado")

		builder.mediaId?.let{
			putMetadata("24", it)
		}

		// Adds the trimmed section when one is set, so program " Morning " with section "News"
		// gives "Morning - News".
		builder.programTitle?.let {
			val program = it.run {
				if (builder.sectionTitle == null) {
					trim()
				} else {
					"${trim()} - ${builder.sectionTitle?.trim()}"
				}
			}
			putMetadata("27", program)
		}

		builder.programTitle.let {
			// Joins four pipe-separated fields, so title "A" with no program gives "A|no aplica|no
			// aplica|no aplica".
			val tagPrograms = "${builder.audioTitle}|${it?:"no aplica"}|no aplica|no aplica"
			putMetadata("30", tagPrograms)
		}

		builder.category.let {
			putMetadata("32", it?:"no informado")
		}

		builder.brand?.let {
			putMetadata("35", it)
		} ?: putMetadata("35", "europafm")

		builder.channel?.let {
			putMetadata("37", it)
		} ?: putMetadata("37", "no informado")



		putMetadata("48", "Android")

		// True becomes "Si", and false falls through to "No".
		val autoplay = builder.autoplay.takeIf { it }?.let {
			"Si"
		}
		putMetadata("49", autoplay ?: "No")

		// The epoch-millisecond time is split into a day value and an hour value. Start times go
		// to keys 13 and 15, and end times go to keys 14 and 16.
		builder.startTime?.toLong()?.let { time ->
			val startDateTime = TimeUtils.formatDate(time, "ddMMyyyy")
			val hours = TimeUtils.formatDate(time, "HH:mm")
			putMetadata("13", startDateTime)
			putMetadata("15", hours)
		}

		builder.endTime?.toLong()?.let { time ->
			val startDateTime = TimeUtils.formatDate(time, "ddMMyyyy")
			val hours = TimeUtils.formatDate(time, "HH:mm")
			putMetadata("14", startDateTime)
			putMetadata("16", hours)
		}

		builder.isLive.let{ isLive ->

			val isLiveValue = isLive.takeIf { it }?.let {
				"Directo"
			}
			val live = isLiveValue ?: "No Directo"
			putMetadata("39", live)

			if(isLive){
				builder.liveOrder?.let {
					// This when lists all three LiveOrder values, so adding a new value forces an
					// update here.
					val order = when (it) {
						LiveOrder.FIRST -> "primer directo"
						LiveOrder.SECOND -> "segundo directo"
						LiveOrder.THIRD -> "tercer directo"
					}
					putMetadata("25", order)
				}

				builder.programId?.let {
					putMetadata("134", it)
				}

				// Elapsed time describes on-demand content only, so any key 38 entries from the
				// initial map are removed for live audio.
				metadata.remove("prop38")
				metadata.remove("evar38")
			}else{
				//type on demand

				builder.elapsedSeconds?.let{ seconds ->
					var contentTime = ""
					try {
						// Converting to Int drops the fractional seconds. For example, 3725.7
						// gives 3725, which splits into 1 h, 2 min and 5 s and prints as
						// "1:02:05". 125 has no hours, so it prints as "02:05".
						val sec = seconds.toInt()
						val hourInSeconds = 3600
						val minuteInSeconds = 60
						val hours = sec / hourInSeconds
						val min = (sec % hourInSeconds) / minuteInSeconds
						val seg = sec % minuteInSeconds
						contentTime = if (hours > 0) {
							String.format(
								Locale.getDefault(),
								"%d:%02d:%02d", hours, min, seg
							)
						} else {
							String.format(
								Locale.getDefault(),
								"%02d:%02d", min, seg
							)
						}
					} catch (e: NumberFormatException) {
						e.printStackTrace()
					}

					putMetadata("38", contentTime)

				}

				// Live order (25) and program id (134) describe live audio only, so any inherited
				// entries for them are removed.
				metadata.remove("prop25")
				metadata.remove("evar25")
				metadata.remove("prop134")
				metadata.remove("evar134")
			}
		}



		// The when lists all the AudioType values. For AUDIO_CUT the result depends on whether a
		// section title is set.
		val audioType = when (builder.audioType) {
			AudioType.LIVE -> "directo"
			AudioType.COMPLETE_PROGRAM -> "programa-radio"
			AudioType.AUDIO_CUT -> if(builder.sectionTitle != null) "audio-seccion" else "audio programa"
			AudioType.AUDIO_NEWS -> "audio noticia"
			AudioType.PODCAST -> "audio-podcast"
			AudioType.COMPLETEPODCAST -> "podcast-radio"

		}

		putMetadata("45", audioType)


    }


	fun putMetadata(key : String, value: String){
		if(key in EuropaFmPlayerConstants.PROP_KEYS){
			metadata.put("prop$key",value)
		}
		metadata["evar$key"] = value
	}

	/**
	 * Both the prop and evar forms are removed, even for keys that are not in PROP_KEYS.
	 */
	fun removeMetadata(key : String){
		metadata.remove("prop$key")
		metadata.remove("evar$key")
	}

	/**
	 * The required values are constructor parameters, and the optional ones are vars. Those vars
	 * must be set before the Builder is passed in, because init reads them only once.
	 */
	data class Builder (

		val initialMetadata: HashMap<String,String>,
		val audioTitle: String,
		val autoplay: Boolean,
		val isLive: Boolean,
		val audioType: AudioType,

		){

		// general
		var category: String? = null
		var brand: String? = null
		var channel: String? = null
		var sectionTitle: String? = null
		var programTitle: String? = null
		var mediaId: String? = null

		//timer
		var startTime: Long? = null
		var endTime: Long? = null

		//on demand
		var elapsedSeconds: Double? = null

		//live
		var programId: String? = null
		var liveOrder: LiveOrder? = null

	}

}
