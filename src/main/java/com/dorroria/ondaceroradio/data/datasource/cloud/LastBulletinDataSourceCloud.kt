/*
 * Declares a cloud data source type with no members of its own.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

interface LastBulletinDataSourceCloud {
}
