/*
 * Defines a list-taking function whose invoke ignores its argument and always throws
 * NullPointerException.
 */
package com.dorroria.ondaceroradio.data.repository

import kotlin.jvm.internal.Lambda

internal class UsersRepositoryGetAllUsersLambda protected constructor() :
    Lambda<Any>(0), Function1<List<*>, Any?> {
    override operator fun invoke(it: List<*>): Any {
        throw NullPointerException()
    }
}
