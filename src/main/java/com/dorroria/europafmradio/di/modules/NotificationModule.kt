package com.dorroria.europafmradio.di.modules

import com.dorroria.shared.utils.OblazoManager
import org.koin.dsl.module

val notificationModule = module {

    // factory gives every injection its own new OblazoManager, never shared.
    factory {
        OblazoManager()
    }
}
