/*
 * Package-private Runnable whose only member is the overridden run method.
 */
package com.devbrackets.android.exomedia.exomediademo.listeners;

class ToggleOrientationRunnable implements Runnable {
  @Override
  public final void run() {
    throw null;
  }
}
