package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import io.reactivex.functions.Function

/**
 * The Throwable is ignored; fallbackType alone picks the substitute, so callers must cast the Any.
 */
class FallbackValueMapper(private val fallbackType: Int) :
    Function<Throwable, Any> {

    override fun apply(it: Throwable): Any {
        return when (fallbackType) {
            0 ->
                MetricsDAO(isEnabled = true)
            1 ->
                true
            2 ->
                ConvivaSettingsBO(
                    isConvivaEnabled = false,
                    convivaHearBeantSeconds = 0,
                    isDebug = false,
                    debugEvents = emptyList(),
                    isLogEnabled = false
                )
            else ->
                false
        }
    }
}
