/*
 * Final class that declares no fields, methods or nested types.
 */
package com.devbrackets.android.exomedia.exomediademo.manager;

public final class CustomizeConstants {
}
