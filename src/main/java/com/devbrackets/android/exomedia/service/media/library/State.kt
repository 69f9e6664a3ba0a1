/*
 * An annotation with no members that is kept only in source and is absent from compiled classes.
 */
package com.devbrackets.android.exomedia.service.media.library

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class State
