package androidx.room

// Hands an executed statement to the query callback; every variant does the same work.
class f_2(public val statement: QueryInterceptorStatement,
          public val classId: Int) : Runnable {
    override fun run() {
        // Listed and unlisted classId values all end in the same call on statement.c.
        when (classId) {
            0 -> statement.c.a()
            1 -> statement.c.a()
            2 -> statement.c.a()
            3 -> statement.c.a()
            else -> statement.c.a()
        }
    }
}
