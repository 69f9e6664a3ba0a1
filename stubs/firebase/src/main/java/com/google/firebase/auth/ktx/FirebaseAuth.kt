/*
 * Stand-in for the Kotlin extensions of Firebase Authentication, which are not served here: only
 * the member the app calls.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

/** The authentication of the default Firebase project. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
