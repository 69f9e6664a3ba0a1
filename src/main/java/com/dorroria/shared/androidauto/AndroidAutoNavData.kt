package com.dorroria.shared.androidauto

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO

/**
 * Contiene información temporal mediante la navegación en AndroidAuto
 */
data class AndroidAutoNavData(
    var currentPropertyLocalStationParent: String? = null,
    //Almacena emisora
    var currentPropertyVO: PropertyVO? = null,
    //Almacena rutas desde TABs lista audios o lista podcast pulsada
    var currentTabListTitles: List<PropertyVO>? = null,
    //Almacena ruta parentId con id o currentTabListTitle
    var currentParentMedia: String = "",
    //Almacena ppodcast pulsado
    var currentAndroidAutoListAudios: List<BaseAudioVO>? = null,
    var currentStationList: List<StationVO>? = null,
    var currentCoverProgramUrl: String? = null,
) {
    // The names the car fragment's observers give these fields
    var stations by this::currentStationList
    var onDemandOptions by this::currentTabListTitles
    var programs by this::currentAndroidAutoListAudios
    var sectionLinks by this::currentAndroidAutoListAudios
    var programsUrl by this::currentCoverProgramUrl
}
