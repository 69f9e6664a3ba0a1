package com.devbrackets.android.exomedia.exomediademo.manager;

public class PlayerManager {

    /**
     * Public and mutable; it stays null until some caller assigns it.
     */
    public static PlayerManager instance = null;

    // The service creates the shared manager under this name.
    public static PlayerManager a = null;

}
