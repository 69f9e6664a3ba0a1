/*
 * Lets one lambda act as a Play Services task listener, a Didomi callable and an RxJava predicate.
 * A success passes the result through, a failure passes null, and call() passes the string "0".
 * test() casts the lambda's result to Boolean, so it throws if the lambda returns anything else.
 */
package com.dorroria.shared.audioservice

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.reactivex.functions.Predicate

/**
 * Forwards task results, Didomi callbacks and filter checks to a single function.
 */
class CompletionCallback(
    val callbackType: Int,
    val completion: (Any?) -> Any?
) : OnSuccessListener<Any>, OnFailureListener, DidomiCallable, Predicate<Any?> {

    override fun test(p0: Any?): Boolean {
        return completion(p0) as Boolean
    }

    override fun call() {
        completion("0")
    }

    override fun onSuccess(p0: Any) {
        when (callbackType) {
            0 -> {
                completion(p0)
            }
            else -> {
                completion(p0)
            }
        }

    }

    override fun onFailure(p0: Exception) {
        completion(null)
    }
}
