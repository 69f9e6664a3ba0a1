/*
 * Final class with no members, so it cannot be subclassed.
 */
package com.devbrackets.android.exomedia.util;

public final class CommonUtils {

}
