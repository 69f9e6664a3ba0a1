/*
 * Stand-in for the Didomi consent SDK (not served here): thrown when the consent state is read
 * before the SDK is initialised.
 */
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi is not initialised");
    }
}
