package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Maybe

interface FavoritesRepository {
    /**
     * The Maybe may complete without a value as well as emit one.
     */
    fun getFavorite(id: String): Maybe<*>
}
