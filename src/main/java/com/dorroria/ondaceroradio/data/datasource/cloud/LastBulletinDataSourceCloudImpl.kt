/*
 * Holds a NewsApi reference but defines no methods, meeting an empty contract.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.NewsApi

class LastBulletinDataSourceCloudImpl(private val newsApi: NewsApi): LastBulletinDataSourceCloud {
}
