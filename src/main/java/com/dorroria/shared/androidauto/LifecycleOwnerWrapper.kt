/*
 * Exposes a second lifecycle that follows a source owner's lifecycle but ignores ON_PAUSE and
 * ON_STOP, so pausing or stopping the source does not lower the wrapper's state. Construction
 * first observes the source, then moves the registry to match the source's current state. Later
 * events, including ON_DESTROY, are forwarded as they arrive.
 */
package com.dorroria.shared.androidauto

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

public class LifecycleOwnerWrapper(sourceOwner : LifecycleOwner) :
    LifecycleOwner, LifecycleEventObserver {
    val registry  = LifecycleRegistry(this)

    init {
        // The source may call onStateChanged from inside addObserver, so registry has to be
        // initialized before this block.
        sourceOwner.lifecycle.addObserver(this)
        val currentState = sourceOwner.lifecycle.currentState
        when(currentState) {
            Lifecycle.State.DESTROYED -> {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
            // A fresh source needs no event, because the registry also starts in INITIALIZED.
            Lifecycle.State.INITIALIZED -> {

            }
            Lifecycle.State.CREATED -> {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }
            Lifecycle.State.STARTED -> {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            Lifecycle.State.RESUMED -> {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_PAUSE && event != Lifecycle.Event.ON_STOP) {
            // Any other event moves the registry to that event's target state, so a later ON_START
            // brings it to STARTED.
            registry.handleLifecycleEvent(event)
        }
    }

    override val lifecycle: Lifecycle
        get() = registry
}
