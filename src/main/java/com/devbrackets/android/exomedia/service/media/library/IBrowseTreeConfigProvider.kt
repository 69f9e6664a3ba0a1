package com.devbrackets.android.exomedia.service.media.library

/**
 * The ids of the Android Auto browse tree: its root, the paths of its tabs and the key of the
 * pretitle extra. The service reads them under its own names, given here from the app's paths.
 */
interface IBrowseTreeConfigProvider {
    val browsableRoot: String
    val directosPath: String
    val alaCartaPath: String
    val miRadioPath: String
    val emisorasPath: String
    val recientePath: String
    val pretitleKey: String
    val browsableSections: Array<String>

    val rootMediaId: String get() = browsableRoot
    val rootTabs: List<String> get() = browsableSections.toList()
    val liveRootId: String get() = directosPath
    val alaCartaRootId: String get() = alaCartaPath
    val favouritesRootId: String get() = miRadioPath
    val stationsRootId: String get() = emisorasPath
    val recentRootId: String get() = recientePath
    val pretitleId: String get() = pretitleKey
}
