package com.dorroria.shared.entity

/**
 * Enumerator that specifies the types of audios that exist.
 */
enum class AudioTypeEnum {
      /**
       * ordinal and values() follow this declaration order, so reordering changes them.
       */
      NEWS,         /** Audio that are news */
      NORMAL,
      PODCAST,      /** Audio of podcast */
      COMPLETEPROGRAM   /** Audio of programs full */
}
