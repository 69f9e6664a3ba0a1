/*
 * Declares the local store for saved audio progress records: read them all as one list, delete one
 * record, or insert one record.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO

import io.reactivex.Completable
import io.reactivex.Single

interface AudioProgressDataSourceLocal {

    fun getAll(): Single<List<AudioProgressDAO>>

    fun delete(audioProgress: AudioProgressDAO): Completable

    fun insert(audioProgressDAO: AudioProgressDAO): Completable

}
