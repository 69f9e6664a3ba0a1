package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

/**
 * Envuelve el error del observable en una CompositeException antes de entregarlo.
 */
inline fun <T> Observable<T>.enableSharperLog(): Observable<T> {
    // Throwing here instead of returning a fallback source means the stream never resumes. It
    // still ends with an error, built from this CompositeException.
    val onError: (Throwable) -> Observable<T> = { error -> throw CompositeException(error, null) }
    // The explicit Function selects the function overload over the ObservableSource one, which a
    // bare lambda would leave ambiguous.
    return onErrorResumeNext(Function(onError))
}

/**
 * Envuelve el error del single en una CompositeException antes de entregarlo.
 */
inline fun <T> Single<T>.enableSharperLog(): Single<T> {
    val onError: (Throwable) -> Single<T> = { error -> throw CompositeException(error, null) }
    return onErrorResumeNext(Function(onError))
}

/**
 * Envuelve el error del maybe en una CompositeException antes de entregarlo.
 */
inline fun <T> Maybe<T>.enableSharperLog(): Maybe<T> {
    val onError: (Throwable) -> Maybe<T> = { error -> throw CompositeException(error, null) }
    return onErrorResumeNext(Function(onError))
}

/**
 * Envuelve el error del completable en una CompositeException antes de entregarlo.
 */
inline fun Completable.enableSharperLog(): Completable {
    val onError: (Throwable) -> Completable = { error -> throw CompositeException(error, null) }
    return onErrorResumeNext(Function(onError))
}
