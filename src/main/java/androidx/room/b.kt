/*
 * Runnable pairing a QueryInterceptorDatabase with a tag. Every tag, 0, 1, 2 or any other, makes
 * the same single call, database.c.a().
 */
package androidx.room

class b(
    @JvmField val b: QueryInterceptorDatabase,
    @JvmField val a: Int,
) : Runnable {
    override fun run() {
        val database = b
        when (a) {
            0 -> {
                database.c.a()
            }

            1 -> {
                database.c.a()
            }

            2 -> {
                database.c.a()
            }

            else -> {
                database.c.a()
            }
        }
    }

}
