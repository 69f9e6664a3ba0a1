/*
 * Runnable that acts on a MultiInstanceInvalidationClient according to the tag a. Tag 0 calls p0
 * on client.g with h and a, stores the result in e, then passes f to b.a; any other tag passes f
 * to b.c.
 */
package androidx.room

import android.os.RemoteException
import android.util.Log

class a_2(
    @JvmField val b: MultiInstanceInvalidationClient,
    @JvmField val a: Int,
) : Runnable {
    override fun run() {
        val client = b
        when (a) {
            0 -> {
                try {
                    // When g is null, neither p0 nor b.a runs. A RemoteException is logged and
                    // swallowed, so b.a is skipped but run() still returns normally.
                    client.g?.run {
                        client.e = p0(client.h, client.a)
                        client.b.a(client.f)
                    }
                } catch (e: RemoteException) {
                    Log.w(
                        "ROOM",
                        "Cannot register multi-instance invalidation callback",
                        e,
                    )
                }
            }

            else -> {
                client.b.c(client.f)
            }
        }
    }

}
