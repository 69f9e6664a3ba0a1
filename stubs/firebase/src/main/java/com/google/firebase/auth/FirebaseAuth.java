/*
 * Stand-in for Firebase Authentication, which is not served here: only the members the app calls.
 * The backend replacement asks for no sign-in, so this holds no user.
 */
package com.google.firebase.auth;

/** The authentication of the app's default Firebase project. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
