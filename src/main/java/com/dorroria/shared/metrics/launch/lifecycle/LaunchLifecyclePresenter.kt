/*
 * Declares start and stop callbacks for presenters that follow a launch lifecycle.
 */
package com.dorroria.shared.metrics.launch.lifecycle

interface LaunchLifecyclePresenter {
    fun onStart()
    fun onStop()
}
