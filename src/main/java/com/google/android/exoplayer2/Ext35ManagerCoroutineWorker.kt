/*
 * A WorkManager coroutine worker whose doWork does no work and returns success. Each run of it
 * therefore finishes at once.
 */
package com.google.android.exoplayer2

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class Ext35ManagerCoroutineWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {

        // Create a Result.Success object and return it
        return Result.success()
    }
}
