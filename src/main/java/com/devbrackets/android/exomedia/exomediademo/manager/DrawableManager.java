/*
 * Final class with no fields, methods or nested types of its own.
 */
package com.devbrackets.android.exomedia.exomediademo.manager;

public final class DrawableManager {
}
