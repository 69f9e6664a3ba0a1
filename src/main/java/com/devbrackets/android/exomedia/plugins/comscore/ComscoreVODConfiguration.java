/*
 * Empty final class with no members, in the comScore plugin package.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

public final class ComscoreVODConfiguration {
}
