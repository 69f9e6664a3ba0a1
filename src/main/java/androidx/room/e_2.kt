/*
 * Runs as a task that reads database.c, the result of query.f() and program.a, then calls a() on
 * that callback; classId chooses a branch, but both branches take the same steps.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery

// Hands an intercepted query to the database's query callback; both variants do the same work.
class e_2(public val database: QueryInterceptorDatabase,
          public val query: SupportSQLiteQuery,
          public val program: QueryInterceptorProgram,
          public val classId: Int) : Runnable {
    override fun run() {
        // Zero picks the first branch; every other classId, negatives included, takes else.
        when (classId) {
            0 -> {
                val queryCallback = database.c
                val sqLiteQuery = query.f()
                val list = program.a
                queryCallback.a()
            }
            else -> {
                val queryCallback = database.c
                val sqLiteQuery = query.f()
                val list = program.a
                queryCallback.a()
            }
        }
    }
}
