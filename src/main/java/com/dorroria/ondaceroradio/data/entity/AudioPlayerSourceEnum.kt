/*
 * Names four audio player source kinds as plain enum constants without fields.
 */
package com.dorroria.ondaceroradio.data.entity

enum class AudioPlayerSourceEnum {
  PROGRAM_DETAIL, SECTION_DETAIL, NEWS, PLAYLIST
}
