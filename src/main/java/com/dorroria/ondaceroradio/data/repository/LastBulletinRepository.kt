/*
 * Marker type for the last-bulletin repository; it declares no operations.
 */
package com.dorroria.ondaceroradio.data.repository

interface LastBulletinRepository
