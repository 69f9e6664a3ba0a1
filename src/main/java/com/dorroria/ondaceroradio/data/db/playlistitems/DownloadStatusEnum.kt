/*
 * Download states of a playlist item, stored by name through PlaylistDaoStatusConverter.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

enum class DownloadStatusEnum {
    IDLE,
    STARTED,
    ERROR,
    FINISHED
}
