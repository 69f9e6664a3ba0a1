/*
 * Runnable holding a QueryInterceptorDatabase, a string and a tag. Tag 0 and every other tag make
 * the same call, database.c.a().
 */
package androidx.room

class c(
    @JvmField val b: QueryInterceptorDatabase,
    @JvmField val c: String,
    @JvmField val a: Int,
) : Runnable {
    override fun run() {
        val database = b
        when (a) {
            0 -> {
                database.c.a()
            }

            else -> {
                database.c.a()
            }
        }
    }

}
