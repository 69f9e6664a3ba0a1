/*
 * Declares RemoteControlReceiver, a class with no body or members.
 */
package com.devbrackets.android.exomedia.service

class RemoteControlReceiver
