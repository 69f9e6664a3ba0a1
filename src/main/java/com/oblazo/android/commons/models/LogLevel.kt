package com.oblazo.android.commons.models

/**
 * Enum with possible level debug
 */
enum class LogLevel(val level: Int?) {
    /**
     * Levels rise with severity, so comparing the numbers orders them.
     */
    DEBUG(1),
    INFO(2),
    WARNING(3),
    ERROR(4)
}
