/*
 * Describes one audio player item as read from JSON: each property is bound by Gson to the JSON
 * key in its @SerializedName annotation. Nullable properties hold keys that may be absent, while
 * media sources and links come as lists of other DTO types. The default null values apply only
 * when Kotlin code calls the constructor, because Gson does not run it for a class with no no-arg
 * constructor.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several keys differ from the Kotlin names, such as subtype, playondraw, autor, descripcion,
 * sociales and pie. Renaming a property keeps parsing intact, but editing an annotation string
 * changes which JSON key gets read.
 */
data class AudioPlayerDTO(
  @SerializedName("type")
  val type: String,
  @SerializedName("subtype")
  val subType: String,
  @SerializedName("imgThumb")
  val imgThumb: String?,
  @SerializedName("imgPoster")
  val imgPoster: String?,
  @SerializedName("live")
  val live: Boolean,
  @SerializedName("autoplay")
  val autoplay: Boolean,
  @SerializedName("download")
  val download: Boolean,
  @SerializedName("waveform")
  val waveform: String?,
  @SerializedName("sources")
  val sources: List<SourceDTO>,
  @SerializedName("omniture")
  val omniture: OmnitureDTO?,
  @SerializedName("comscore")
  val comscore: ComscoreDTO?,
  @SerializedName("urlHits")
  val urlHits: String?,
  @SerializedName("urlLink")
  val urlLink: String?,
  @SerializedName("duration")
  val duration: Double,
  @SerializedName("thumbnailUrl")
  val thumbnailUrl: String?,
  @SerializedName("embeddedUrl")
  val embeddedUrl: String?,
  @SerializedName("playondraw")
  val playOnDraw: Boolean?,
  @SerializedName("freewheel")
  val freewheel: FreeWheelDTO?,
  @SerializedName("conviva")
  val conviva: ConvivaDTO? = null,
  @SerializedName("links")
  val links: List<LinkDTO>,
  @SerializedName("title")
  val title: String,
  @SerializedName("autor")
  val author: String?,
  @SerializedName("shareUrl")
  val shareUrl: String?,
  @SerializedName("descripcion")
  val description: String?,
  @SerializedName("sociales")
  val social: PlayerRrssDTO?,
  @SerializedName("pie")
  val footer: String?,
  @SerializedName("audioId")
  val audioId: String? = null,
  @SerializedName("publishDate")
  val publishDate: Long? = null,
  @SerializedName("lastModifiedDate")
  val lastModifiedDate: Long? = null
)
