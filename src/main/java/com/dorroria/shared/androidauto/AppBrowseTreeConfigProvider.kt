package com.dorroria.shared.androidauto

import com.devbrackets.android.exomedia.service.media.library.IBrowseTreeConfigProvider

/**
 * Every tab path is browsableRoot plus a section name, e.g. "/europafmradio/" + "DIRECTOS" gives
 * "/europafmradio/DIRECTOS". Changing the root moves all tabs. RECIENTE has a path but is not in
 * browsableSections.
 */
class AppBrowseTreeConfigProvider : IBrowseTreeConfigProvider {
    /** Devuelve el listado completo de roots */
    companion object {
        val browsableRoots = listOf("/", "/ondaceroradio/", "/europafmradio/", "/melodiafm/")
    }

    /** Devuelve el root */
    override val browsableRoot: String = "/europafmradio/"
    val rootPath get() = browsableRoot

    /** Definimos el nombre que nos permite crear los elementos en la pestaña DIRECTOS */
    override val directosPath = "${browsableRoot}DIRECTOS"

    /** Definimos el nombre que nos permite crear los elementos en la pestaña ALACARTA */
    override val alaCartaPath = "${browsableRoot}ALACARTA"

    /** Definimos el nombre que nos permite crear los elementos en la pestaña MIRADIO */
    override val miRadioPath = "${browsableRoot}MIRADIO"

    /** Definimos el nombre que nos permite crear los elementos en la pestaña EMISORAS */
    override val emisorasPath = "${browsableRoot}EMISORAS"

    /** The same tabs under the names the app's car screen subscribes to. */
    val portadaRoot get() = directosPath
    val alacartaRoot get() = alaCartaPath
    val emisorasRoot get() = emisorasPath

    /** Definimos el nombre que nos permite crear los elementos en la pestaña RECIENTE */
    override val recientePath = "${browsableRoot}RECIENTE"

    override val pretitleKey: String = "pretitle"

    /**
     * Son las secciones que podemos navegar. Nos sirve para ir definiendo las secciones.
     */
    override val browsableSections: Array<String> = arrayOf(
            directosPath,
            alaCartaPath,
            miRadioPath,
            emisorasPath
        )
}
