/*
 * Final class holding only an empty nested static builder class.
 */
package com.devbrackets.android.exomedia.plugins.freewheel;

public final class FreeWheelConfig {

    public static class FreeWheelConfigBuilder {
    }

}
