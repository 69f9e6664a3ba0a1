/*
 * Lets an RxJava stream turn any error into a fixed default value, so the stream continues instead
 * of failing. The cast to T is unchecked, so callers must pick a fallbackType whose value matches
 * the T they expect.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import io.reactivex.functions.Function

/**
 * The Throwable is ignored; fallbackType alone picks the substitute, of the type T the caller expects.
 */
@Suppress("UNCHECKED_CAST")
class FallbackValueMapper<T>(private val fallbackType: Int) :
    Function<Throwable, T> {

    override fun apply(it: Throwable): T {
        return when (fallbackType) {
            // 0 yields a MetricsDAO marked as a new user.
            0 ->
                MetricsDAO(isNewUser = true)
            // 1 yields true, and any code other than 0, 1 and 2, including negatives, yields
            // false.
            1 ->
                true
            // 2 yields ConvivaSettingsBO with every flag false, zero and an empty list.
            2 ->
                ConvivaSettingsBO(
                    false,
                    0,
                    false,
                    emptyList(),
                    false
                )
            else ->
                false
        } as T
    }
}
