package com.oblazo.android.commons.models

/**
 * Executor the SDK's background requests run on: one after another, or several at once.
 */
enum class ExecutorType {
    SERIAL,
    THREAD_POOL
}
