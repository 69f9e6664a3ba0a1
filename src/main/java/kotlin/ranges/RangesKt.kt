/*
 * Wrappers over standard range helpers for clamping, membership, random picks and stepping.
 */
@file:JvmName("RangesKt")
@file:JvmMultifileClass

package kotlin.ranges

import kotlin.random.Random

fun a(value: Float): Float = value.coerceAtLeast(0.0f)

/**
 * Clamps to 0..maximumValue, so b(15, 10) returns 10. A negative maximumValue throws
 * IllegalArgumentException.
 */
fun b(value: Int, maximumValue: Int): Int = value.coerceIn(0, maximumValue)

fun c(value: Long, range: LongRange): Long = value.coerceIn(range)

fun d(range: IntRange, value: Long): Boolean = (range as ClosedRange<Int>).contains(value)

fun e(range: IntRange, random: Random.Default): Int = range.random(random)

fun f(range: IntRange, stepSize: Int): IntProgression = range.step(stepSize)
