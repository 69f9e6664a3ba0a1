/*
 * Turns a list of favorites into a Single that emits exactly one Boolean. The value is computed
 * eagerly when invoke runs, before Single.just wraps it, so no work is deferred until
 * subscription.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

import io.reactivex.Single

private class CheckProgramIsFavoriteUseCaseImplCheckProgramIsFavorite1 : (List<FavoriteBO>) -> Single<Boolean> {
    override fun invoke(favorites: List<FavoriteBO>): Single<Boolean> {
        // true when some favorite has no program id and an empty section id
        return Single.just(
                if (favorites.isNotEmpty()) {
                    // map tests every element before firstOrNull looks for the first true. For
                    // example, favorites with (programId null, sectionId empty) and (programId
                    // set, sectionId "a") map to [true, false], so the result is true.
                    favorites.map {
                        it.programId == null && it.sectionId.isEmpty()
                    }.firstOrNull { it } != null
                } else {
                    // An empty list skips the map and yields false, which is the same answer the
                    // map path would give for no elements.
                    false
                }
        )
    }
}
