/*
 * Describes an audio item that can be parcelled and shown as loading. Its program name, section,
 * progress and loading flag are mutable and can change after construction.
 */
package com.dorroria.shared.entity

import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseAudioVO (
      val audioType: String,
      val date: String,
      val description: String?,
      val downloadable: Boolean,
      val duration: String?,
      val audioId: String,
      val image: ImageLinkVO?,
      val title: String,
      val links: List<LinkVO>,
      val programId: String,
      val shareUrl: String?,
      val isPlaylist: Boolean,
      var programName: String?,
      var section: String?,
      var progressSeconds: Int?,
      val linkedNewsTitle: String?,
      val linkedNewsUrl: String?,
      override var isLoading: Boolean
): Loadable {

      /** The web page of the audio (its linked news), which the full player opens. */
      val webUrl: String? get() = linkedNewsUrl

      /**
       * Computes progressSeconds * 100 / duration and truncates it, so 30 and "120" give 25.
       */
      fun getProgressPercentage(): Int {
            // A null duration, or a null progressSeconds inside, falls through to the elvis and
            // yields 0.
            return duration?.let { durationValue ->
                  if (durationValue != "0") {
                        progressSeconds?.let {
                              (it * 100 / durationValue.toDouble()).toInt()
                        }
                  }
                  else {
                        // A duration string of exactly "0" returns 0 rather than dividing by zero.
                        0
                  }
            } ?: 0
      }

      /**
       * The Loadable identity is the audio id.
       */
      override val id: String
            get() = audioId
}
