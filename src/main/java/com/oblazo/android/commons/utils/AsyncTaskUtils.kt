package com.oblazo.android.commons.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class AsyncTaskUtils {
        private val executor: Executor = Executors.newSingleThreadExecutor()
        private val handler = Handler(Looper.getMainLooper())

        interface Callback<R> {
            fun onComplete(result: R)
        }

        // Runs the callable on a background thread and delivers its result on the main thread
        fun <R> executeAsync(callable: Callable<R>, callback: Callback<R>) {
            executor.execute {
                val result = callable.call()
                handler.post { callback.onComplete(result) }
            }
        }
    }
