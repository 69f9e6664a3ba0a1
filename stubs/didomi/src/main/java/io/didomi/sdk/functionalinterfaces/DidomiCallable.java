/*
 * Stand-in for the Didomi consent SDK (not served here): the callback that onReady and onError take.
 */
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call() throws Exception;
}
