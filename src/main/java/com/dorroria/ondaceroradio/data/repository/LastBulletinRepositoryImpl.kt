/*
 * Implements the empty last-bulletin contract and keeps a cloud data source reference.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud

class LastBulletinRepositoryImpl(
    private val lastBulletinDataSource: LastBulletinDataSourceCloud
) : LastBulletinRepository
