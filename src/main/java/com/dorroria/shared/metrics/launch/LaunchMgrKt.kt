/*
 * Adds RxJava operators that call a function on the first item only; all items still pass, and the
 * Single version round-trips through Observable.
 */
@file:JvmName("LaunchMgrKt")

package com.dorroria.shared.metrics.launch

import io.reactivex.Observable
import io.reactivex.Single

inline fun <T : Any> Observable<T>.applyToFirstItem(crossinline function: (T) -> Unit): Observable<T> =
    take(1).doOnNext { function(it) }.concatWith(skip(1))

inline fun <T : Any> Single<T>.applyToFirstSingle(crossinline function: (T) -> Unit): Single<T> =
    toObservable().applyToFirstItem(function).firstOrError()
