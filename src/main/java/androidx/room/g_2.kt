/*
 * Keeps a tracked live data value current in two modes chosen by classId: 0 registers an
 * invalidation observer once and recomputes the value, and any other value marks the data dirty
 * and queues work. Both modes coordinate through the live data's atomic flags q and r, so an
 * invalidation that arrives during a computation is not lost.
 */
package androidx.room

import java.util.concurrent.Executor

// classId 0 refreshes the live data's value, any other value schedules that refresh after an invalidation.
class g_2(public val liveData: RoomTrackingLiveData<Any?>,
          public val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val version = RoomTrackingLiveData.v
                // compareAndSet lets only the first run register the weak observer; later runs
                // skip it.
                if (liveData.s.compareAndSet(false, true)) {
                    val invalidationTracker = liveData.l.invalidationTracker
                    invalidationTracker
                        .a(InvalidationTracker.WeakObserver(invalidationTracker, liveData.p))
                }

                while (true) {
                    // Only one thread computes at a time; a run that cannot take the r flag
                    // returns and leaves the work to the thread holding it.
                    if (!liveData.r.compareAndSet(false, true)) {
                        return
                    }
                    var value: Any? = null
                    var computed = false
                    try {
                        // q is cleared before computing, so an invalidation during call() sets it
                        // again and forces another pass of this loop.
                        while (liveData.q.compareAndSet(true, false)) {
                            try {
                                value = liveData.o.call()
                                computed = true
                            } catch (e: Exception) {
                                throw RuntimeException("Exception while computing database live data.", e)
                            }
                        }
                        if (computed) {
                            liveData.j(value)
                        }
                    } finally {
                        // Released in finally so a throwing computation cannot leave r at true and
                        // block every later run.
                        liveData.r.set(false)
                    }
                    // Compute again if the data was invalidated while the value was being set.
                    if (!(computed && liveData.q.get())) {
                        return
                    }
                }
            }
            else -> {
                val version = RoomTrackingLiveData.v
                val isActive = liveData.c > 0
                // q is set even when c is zero, so the next computation still sees the data as
                // dirty; a second invalidation before that finds q already true and queues
                // nothing.
                if (liveData.q.compareAndSet(false, true) && isActive) {
                    // When n is true the task runs on the transaction executor, otherwise on the
                    // query executor.
                    val queryExecutor: Executor = if (liveData.n) liveData.l. transactionExecutor else liveData.l.queryExecutor
                    queryExecutor.execute(liveData.t)
                }
            }
        }
    }
}
