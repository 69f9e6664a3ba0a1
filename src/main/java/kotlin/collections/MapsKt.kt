/*
 * Thin wrappers over standard map extensions that build, merge or sort maps.
 */
@file:JvmName("MapsKt")
@file:JvmMultifileClass

package kotlin.collections

import java.util.SortedMap

fun a(map: LinkedHashMap<Any?, Any?>, pair: Pair<Any?, Any?>): Map<Any?, Any?> = map.plus(pair)

fun b(map: MutableMap<Any?, Any?>, pairs: ArrayList<Pair<Any?, Any?>>) {
    map.putAll(pairs)
}

/**
 * When two pairs have the same key, the later pair wins.
 */
fun c(pairs: List<Pair<Any?, Any?>>): Map<Any?, Any?> = pairs.toMap()

fun d(map: LinkedHashMap<Any?, Any?>, comparator: Comparator<Any?>): SortedMap<Any?, Any?> = map.toSortedMap(comparator)
