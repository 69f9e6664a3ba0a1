/*
 * Top-level one-line wrappers that forward to standard Kotlin collection extensions, some of them
 * with fixed arguments. In l and n, mask bits pick defaults: for example, l with mask 10 (bits 2
 * and 8) uses ", " and "" for separator and postfix, while prefix and transform come from the
 * arguments. Any argument whose bit is clear must be non-null, or !! throws NullPointerException.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import android.text.SpannableStringBuilder

import com.devbrackets.android.exomedia.service.media.library.MusicSource

import java.util.EnumSet

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

import okio.ByteString

/**
 * Returns destination itself after source's elements have been appended to it.
 */
fun A(source: ArrayList<Any?>, destination: ArrayList<Any?>): Collection<Any?> = source.toCollection(destination)

fun B(list: ArrayList<Int>): IntArray = list.toIntArray()

fun C(set: Set<Any?>, other: Set<Any?>): Set<Any?> = set.union(other)

fun a(list: java.util.AbstractList<Any?>, elements: Array<Any?>) {
    list.addAll(elements)
}

fun b(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun c(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

/**
 * asReversed returns a view, so writes to the result change list and the reverse is also true.
 */
fun d(list: ArrayList<Any?>): MutableList<Any?> = list.asReversed()

/**
 * The list must be sorted ascending. A missing element gives -(insertion point) - 1, so inserting
 * between indices 1 and 2 returns -3.
 */
fun e(list: List<ByteString?>, element: ByteString): Int = list.binarySearch(element)

/**
 * Returns the size when iterable is a Collection, and 10 otherwise.
 */
fun f(iterable: Iterable<Any?>): Int = iterable.collectionSizeOrDefault(10)

/**
 * A count above the size gives an empty list, and a negative count throws
 * IllegalArgumentException.
 */
fun g(list: List<Any?>, count: Int): List<Any?> = list.drop(count)

/**
 * An empty list yields an empty list instead of throwing.
 */
fun h(list: List<Any?>): List<Any?> = list.dropLast(1)

/**
 * An index outside the elements throws IndexOutOfBoundsException.
 */
fun i(source: MusicSource, index: Int): Any? = source.elementAt(index)

fun j(set: Set<Any?>, other: Set<Any?>): Set<Any?> = set.intersect(other)

fun k(
    iterable: Iterable<Any?>,
    buffer: SpannableStringBuilder,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((Any?) -> CharSequence)?
): Appendable = iterable.joinTo(buffer, separator, prefix, postfix, limit, truncated, transform)

// Each set bit of mask makes the matching argument fall back to joinTo's default
fun l(
    iterable: Iterable<Any?>,
    buffer: Appendable,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): Appendable = iterable.joinTo(
    buffer,
    separator = if ((mask and 2) != 0) ", " else separator!!,
    prefix = if ((mask and 4) != 0) "" else prefix!!,
    postfix = if ((mask and 8) != 0) "" else postfix!!,
    transform = if ((mask and 64) != 0) null else transform
)

/**
 * A limit of -1 keeps every element, so [1, 2] gives "<1, 2>" and an empty list gives "<>".
 */
fun m(list: List<Any?>): String = list.joinToString(", ", "<", ">", -1, "...", null)

// Each set bit of mask makes the matching argument fall back to joinToString's default
fun n(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String = iterable.joinToString(
    separator = if ((mask and 1) != 0) ", " else separator!!,
    prefix = if ((mask and 2) != 0) "" else prefix!!,
    postfix = if ((mask and 4) != 0) "" else postfix!!,
    transform = if ((mask and 32) != 0) null else transform
)

/**
 * Returns null for an empty list.
 */
fun o(list: ArrayList<Comparable<Any?>>): Comparable<Any?>? = list.minOrNull()

/**
 * Removes only the first element equal to the string "value", and the input list is left
 * unchanged.
 */
fun p(list: List<Any?>): List<Any?> = list.minus("value")

fun q(list: List<Any?>, elements: Array<Any?>): List<Any?> = list.plus(elements)

fun r(annotations: Annotations, elements: Iterable<Any?>): List<Any?> = annotations.plus(elements)

fun s(list: ArrayList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

fun t(list: ArrayList<Any?>) {
    // An empty list is left as it is instead of throwing.
    list.removeLastOrNull()
}

fun <E : Enum<E>> u(set: EnumSet<E>, predicate: (E) -> Boolean) {
    set.retainAll(predicate)
}

fun v(list: List<Any?>): List<Any?> = list.reversed()

/**
 * Returns a new list, shuffled with the default random source.
 */
fun w(source: MusicSource): List<Any?> = source.shuffled()

fun <T : Comparable<T>> x(list: List<T>): List<T> = list.sorted()

fun y(set: Set<Any?>, other: Set<Any?>): Set<Any?> = set.subtract(other)

/**
 * A count larger than the size returns every element, and a negative count throws
 * IllegalArgumentException.
 */
fun z(list: List<Any?>, count: Int): List<Any?> = list.take(count)
