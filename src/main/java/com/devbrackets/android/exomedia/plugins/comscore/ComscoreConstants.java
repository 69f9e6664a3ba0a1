/*
 * Empty final class in the comScore plugin package; it declares no members.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

public final class ComscoreConstants {
}
