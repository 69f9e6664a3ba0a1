/*
 * Maps page kinds to the page-name strings exposed through value.
 */
package com.dorroria.shared.audioservice

enum class ImaPageTypesEnum (val pageName:String) {
    HOME_PAGE("portada"),
    OTHER_PAGE("portadilla"),
    NEWS_PAGE("noticia");

    val value: String get() = pageName
}
