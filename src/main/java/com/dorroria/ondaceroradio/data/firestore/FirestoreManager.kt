/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.dorroria.ondaceroradio.data.firestore

class FirestoreManager
