/*
 * Returns the value fetched under next_job_scheduler_id (0 if null) as a job id and passes its
 * successor back in a Preference, wrapping to 0 at Int.MAX_VALUE.
 */
package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import java.util.concurrent.Callable

class JobSchedulerIdCallable(
    private val generator: IdGenerator,
    private val maxId: Int
) : Callable<Int> {
    private val minId: Int = 0

    override fun call(): Int {
        val workDatabase = generator.workDatabase
        val id = workDatabase.d().b("next_job_scheduler_id")
        var newValue = if (id != null) id.toInt() else 0

        val nextId = if (newValue == Int.MAX_VALUE) 0 else newValue + 1
        workDatabase.d().a(Preference("next_job_scheduler_id", nextId.toLong()))

        // Values outside 0..maxId reset to 0: with maxId 5 and value 7, it returns 0 and the
        // second Preference carries 1.
        if (newValue < minId || newValue > maxId) {
            newValue = minId
            generator.workDatabase.d().a(Preference("next_job_scheduler_id", (newValue + 1).toLong()))
        }
        return newValue
    }
}
