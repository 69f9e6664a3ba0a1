/*
 * Declares a final class with no members, so it holds no constants.
 */
package com.devbrackets.android.exomedia.exomediademo.data;

public final class ExtraConstants {

}
