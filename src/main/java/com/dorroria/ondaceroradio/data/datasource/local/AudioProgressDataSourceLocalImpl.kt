/*
 * Implements the audio progress store by handing each call straight to the injected database
 * object; only the read adds behavior of its own.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO

import io.reactivex.Completable
import io.reactivex.Single

class AudioProgressDataSourceLocalImpl(private val db: AudioProgressApiDB) : AudioProgressDataSourceLocal {

    override fun getAll(): Single<List<AudioProgressDAO>> {
        // If the database source finishes without a value, switchIfEmpty substitutes an empty
        // list, so subscribers get a list instead of completion with nothing.
        return db.getAll().switchIfEmpty(Single.just(emptyList()))
    }

    override fun delete(audioProgress: AudioProgressDAO): Completable {
        return db.delete(audioProgress)
    }

    override fun insert(audioProgressDAO: AudioProgressDAO): Completable {
        return db.insert(audioProgressDAO)
    }
}
