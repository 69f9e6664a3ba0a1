/*
 * Runs one of four tasks chosen by kind and casts target to the type that task expects, so a
 * target of the wrong type throws ClassCastException. Kind 0 repeats the job id counter step for
 * next_alarm_manager_id, without any range check. Kind 2 returns getDefault, and any kind other
 * than 0, 1 or 2 returns read.
 */
package androidx.work.impl.utils

import androidx.work.impl.model.Preference
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.IOException
import java.util.concurrent.Callable

class MultiSourceCallable(private val target: Any, private val kind: Int) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val generator = target as IdGenerator
                val workDatabase = generator.workDatabase
                val id = workDatabase.d().b("next_alarm_manager_id")
                val newValue = if (id != null) id.toInt() else 0
                // Int.MAX_VALUE wraps to 0 instead of overflowing.
                val nextId = if (newValue == Int.MAX_VALUE) 0 else newValue + 1
                workDatabase.d().a(Preference("next_alarm_manager_id", nextId.toLong()))
                newValue
            }
            1 -> {
                FirebaseInstallations.a(target as FirebaseInstallations)
            }
            2 -> {
                (target as RemoteConfigComponent).getDefault()
            }
            else -> {
                (target as ConfigStorageClient).read()
            }
        }
    }
}
