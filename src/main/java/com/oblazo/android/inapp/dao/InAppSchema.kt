/*
 * Defines the in-app table's name, its column names, the full projection INAPP_COLUMNS and the
 * CREATE TABLE statement, all as companion constants shared by the DAO and the database helper.
 * INAPP_COLUMNS lists the same 25 columns the statement creates, in the same order, and both
 * fetchInApp and searchInApp query with it. The statement uses CREATE TABLE IF NOT EXISTS, so
 * running it against an existing table leaves that table and its rows untouched. Columns are typed
 * only as NUMBER or TEXT, and no key or constraint is declared, so rows are identified solely by
 * the inAppId or code values that the queries match on.
 */
package com.oblazo.android.inapp.dao

/**
 * Schema to create inApp tables
 */
interface InAppSchema {

    /**
     * The constants live in a companion object, so callers reference them as InAppSchema.NAME
     * whether or not they implement the interface.
     */
    companion object {
        //table Name
        const val INAPP_TABLE = "inApp"

        // Database field names
        const val COLUMN_INAPP_ID = "inAppId"
        /**
         * created_at and updated_at are local-time text stamps written by the DAO on insert and on
         * every write. cursorToEntity does not read them back into the model.
         */
        const val COLUMN_CREATED_AT = "created_at"
        const val COLUMN_UPDATED_AT = "updated_at"
        /**
         * These two hold the InApp's own date strings as given, separate from the DAO's created_at
         * and updated_at stamps.
         */
        const val COLUMN_CREATED_TIME = "createdTime"
        const val COLUMN_EXPIRED_TIME = "expiredTime"
        const val COLUMN_LAST_VERSION_ID = "lastVersionId"
        /**
         * Written as 1 or 0 from isShowOnce, and only when that field is not null.
         */
        const val COLUMN_SHOW_ONCE = "showOnce"
        const val COLUMN_RENEWAL_TIME = "renewalTime"
        /**
         * timesClicked and timesShowed are counters from the model's inAppShow. timesShowed is
         * written as 1 when the model has no value for it.
         */
        const val COLUMN_INAPP_SHOW_TIMES_CLICKED = "timesClicked"
        const val COLUMN_INAPP_SHOW_TIMES_SHOWED = "timesShowed"
        const val COLUMN_PROPERTIES_CONTENT_URL = "contentUrl"
        const val COLUMN_PROPERTIES_SHOWTIME = "showTime"
        const val COLUMN_PROPERTIES_NUMBER_OF_SHOWS = "numberOfShows"
        const val COLUMN_PROPERTIES_NUMBER_OF_CLICKS = "numberOfClicks"
        /**
         * dismissForever and wasDismissed are booleans stored as 1 or 0 and always written on
         * insert and update.
         */
        const val COLUMN_PROPERTIES_DISMISS_FOREVER = "dismissForever"
        const val COLUMN_VERSION = "version"
        /**
         * searchInApp filters on this column through a bound argument.
         */
        const val COLUMN_SCHEMA_CODE = "code"
        const val COLUMN_SCHEMA_WIDTH = "width"
        const val COLUMN_SCHEMA_HEIGHT = "height"
        const val COLUMN_WAS_DISMISSED = "wasDismissed"
        const val COLUMN_NAME = "name"
        /**
         * The last four columns hold JSON text that is parsed back into model objects when a row
         * is read.
         */
        const val COLUMN_INAPP_LAYOUT = "layout"
        const val COLUMN_INAPP_ACTION = "action"
        const val COLUMN_INAPP_CUSTOM_DATA = "customData"
        const val COLUMN_INAPP_FILTERS = "filters"

        //All table columns
        val INAPP_COLUMNS =
            arrayOf(
                COLUMN_INAPP_ID,
                COLUMN_CREATED_AT,
                COLUMN_UPDATED_AT,
                COLUMN_LAST_VERSION_ID,
                COLUMN_SHOW_ONCE,
                COLUMN_RENEWAL_TIME,
                COLUMN_CREATED_TIME,
                COLUMN_EXPIRED_TIME,
                COLUMN_INAPP_SHOW_TIMES_SHOWED,
                COLUMN_INAPP_SHOW_TIMES_CLICKED,
                COLUMN_PROPERTIES_CONTENT_URL,
                COLUMN_PROPERTIES_SHOWTIME,
                COLUMN_PROPERTIES_NUMBER_OF_SHOWS,
                COLUMN_PROPERTIES_NUMBER_OF_CLICKS,
                COLUMN_PROPERTIES_DISMISS_FOREVER,
                COLUMN_VERSION,
                COLUMN_SCHEMA_CODE,
                COLUMN_SCHEMA_WIDTH,
                COLUMN_SCHEMA_HEIGHT,
                COLUMN_WAS_DISMISSED,
                COLUMN_INAPP_LAYOUT,
                COLUMN_INAPP_ACTION,
                COLUMN_INAPP_CUSTOM_DATA,
                COLUMN_INAPP_FILTERS,
                COLUMN_NAME
            )

        // InApp table creation sql statement
        const val INAPP_TABLE_CREATE =
            "\n           CREATE TABLE IF NOT EXISTS\n            $INAPP_TABLE (\n                $COLUMN_INAPP_ID NUMBER,\n                $COLUMN_CREATED_AT TEXT,\n                $COLUMN_UPDATED_AT TEXT,\n                $COLUMN_LAST_VERSION_ID NUMBER,\n                $COLUMN_SHOW_ONCE NUMBER,\n                $COLUMN_RENEWAL_TIME TEXT,\n                $COLUMN_CREATED_TIME TEXT,\n                $COLUMN_EXPIRED_TIME TEXT,\n                $COLUMN_INAPP_SHOW_TIMES_SHOWED NUMBER,\n                $COLUMN_INAPP_SHOW_TIMES_CLICKED NUMBER,\n                $COLUMN_PROPERTIES_CONTENT_URL TEXT,\n                $COLUMN_PROPERTIES_SHOWTIME NUMBER,\n                $COLUMN_PROPERTIES_NUMBER_OF_SHOWS NUMBER,\n                $COLUMN_PROPERTIES_NUMBER_OF_CLICKS NUMBER,\n                $COLUMN_PROPERTIES_DISMISS_FOREVER NUMBER,\n                $COLUMN_VERSION NUMBER,\n                $COLUMN_SCHEMA_CODE TEXT,\n                $COLUMN_SCHEMA_WIDTH NUMBER,\n                $COLUMN_SCHEMA_HEIGHT NUMBER,\n                $COLUMN_WAS_DISMISSED NUMBER,\n                $COLUMN_INAPP_LAYOUT TEXT,\n                $COLUMN_INAPP_ACTION TEXT,\n                $COLUMN_INAPP_CUSTOM_DATA TEXT,\n                $COLUMN_INAPP_FILTERS TEXT,\n                $COLUMN_NAME TEXT\n            )\n            "
    }
}
