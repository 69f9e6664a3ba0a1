/*
 * Koin module that builds a WifiBroadcastReceiver for the activity the caller supplies.
 */
package com.dorroria.shared.di.modules

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.utils.WifiBroadcastReceiver
import org.koin.dsl.module

val broadcastReceiverModule = module {
    // Factory makes a new receiver on each request, so callers must pass the activity via
    // parametersOf.
    factory { (activity: FragmentActivity) -> WifiBroadcastReceiver(activity) }
}
