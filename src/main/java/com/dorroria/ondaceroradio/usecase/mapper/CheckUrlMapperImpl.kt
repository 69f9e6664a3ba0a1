/*
 * Classifies a navigation link by its page-type string and builds a navigation business object
 * that carries the URL, the raw page type, the push data and an optional program tab.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NavigationHrefDTO
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO
import com.dorroria.ondaceroradio.usecase.entity.NavigationType

class CheckUrlMapperImpl(
  private val oblazoPushMapper: OblazoPushMapper,
  private val programTabMapper: ProgramTabMapper
) : CheckUrlMapper {
  override fun toNavigationHrefBO(
    input: NavigationHrefDTO,
    pushUrl: String?,
    programPath: String?
  ): NavigationHrefBO {
    // The page type is matched exactly and case-sensitively against the companion constants.
    // PROGRAM gives PROGRAM, while NORMAL, NEWS, PODCAST and COMPLETEPROGRAM give AUDIO. WEBNEWS
    // and any other value give OTHER, so a lower-case "podcast" falls through to OTHER.
    val type = when (input.pageType) {
      NORMAL -> NavigationType.AUDIO
      NEWS -> NavigationType.AUDIO
      PODCAST -> NavigationType.AUDIO
      PROGRAM -> NavigationType.PROGRAM
      COMPLETEPROGRAM -> NavigationType.AUDIO
      WEBNEWS -> NavigationType.OTHER
      else -> NavigationType.OTHER
    }

    // pushUrl reaches the push mapper as its payload. The program tab is mapped only when the
    // DTO carries one.
    return NavigationHrefBO(
      navigationType = type,
      url = input.href,
      audioType = input.pageType,
      oblazoPushBO = oblazoPushMapper.map(pushUrl),
      programPath = programPath,
      map = input.programTabDTO?.let { programTabMapper.mapProgramTab(input = it) }
    )
  }

  /**
   * These are the page-type strings compared in the when above; audioType still receives the raw
   * string unchanged.
   */
  companion object {
    private const val PODCAST = "PODCAST"
    private const val COMPLETEPROGRAM = "COMPLETEPROGRAM"
    private const val WEBNEWS = "WEBNEWS"
    private const val PROGRAM = "PROGRAM"
    private const val NORMAL = "NORMAL"
    private const val NEWS = "NEWS"
  }
}
