/*
 * Predicate that matches only PluginCreateVastReader instances; the live config uses it with
 * removeAll to drop VAST reader plugins.
 */
package com.dorroria.shared.audioservice

import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.devbrackets.android.exomedia.service.plugins.PluginCreateVastReader

internal object VastReaderFilter : Function1<PluginAbstractInfo, Boolean> {

    override fun invoke(pluginInfo: PluginAbstractInfo): Boolean {
        return pluginInfo is PluginCreateVastReader
    }
}
