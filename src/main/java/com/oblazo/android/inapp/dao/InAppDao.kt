/*
 * Maps in-app records between an SQLite table and InApp model objects: setContentValue flattens an
 * InApp into ContentValues for addNewInApp and updateInAppField, and cursorToEntity rebuilds an
 * InApp from a cursor row for fetchInApp and searchInApp. The insert, query, update and delete
 * helpers come from DbContentProvider, which wraps the SQLiteDatabase passed in. Nested parts such
 * as layout, action, custom data and filters are stored as text and parsed back as JSON when read.
 * The class keeps two pieces of state: initialValues, which setContentValue rebuilds on each
 * write, and cursor, which holds the result of the most recent query.
 */
package com.oblazo.android.inapp.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppFilters
import com.oblazo.android.inapp.models.InAppLayout
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

/**
 * InApp Data Access Object
 * Fetch, update and delete data to in app database table from cursor.
 * @property initialValues CVs
 * @property cursor Cursor
 */
class InAppDao(val context: Context, mDb: SQLiteDatabase) : DbContentProvider<InApp>(mDb), IInAppDao, InAppSchema {


    /**
     * Replaced by a new instance on every setContentValue call, so it only holds the columns of
     * the last InApp written; getContentValue returns this same object.
     */
    var initialValues: ContentValues = ContentValues()
    /**
     * Shared by fetchInApp and searchInApp and overwritten by each query; both close it before
     * returning, so afterwards it refers to a closed cursor.
     */
    private var cursor: Cursor? = null

    /**
     * Get content value porperties
     * @return Content values
     */
    fun getContentValue(): ContentValues {
        return initialValues
    }

    /**
     * Get data from cursor and put into InApp object
     * @return [InApp]
     */
    override fun cursorToEntity(cursor: Cursor): InApp? {
        // Starts from the model's defaults, so any column missing from the cursor or skipped below
        // keeps its default value.
        var mInApp: InApp = InApp.initialization()

        try {
            // getColumnIndex returns -1 when the column is not in the query's projection, so each
            // field is read only if its column was selected.
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_ID) != -1) {
                mInApp.inAppId = cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_ID))
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_CREATED_TIME) != -1) {
                mInApp.creationDate =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_CREATED_TIME))
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_EXPIRED_TIME) != -1) {
                mInApp.expiredDate =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_EXPIRED_TIME))
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_LAST_VERSION_ID) != -1) {
                mInApp.lastVersionId =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_LAST_VERSION_ID))
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_SHOW_ONCE) != -1) {
                val temp =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_SHOW_ONCE))
                mInApp.properties.dismissForever = (temp != 0)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_RENEWAL_TIME) != -1) {
                mInApp.cacheTtl =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_RENEWAL_TIME))
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_SHOW_TIMES_SHOWED) != -1) {
                val timesShowed =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_SHOW_TIMES_SHOWED))
                mInApp.inAppShow?.timesShowed=timesShowed;
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_SHOW_TIMES_CLICKED) != -1) {
                val timesClicked = cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_SHOW_TIMES_CLICKED)
                mInApp.inAppShow?.timesClicked =cursor.getInt(timesClicked)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_PROPERTIES_CONTENT_URL) != -1) {
                val contentUrl =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_PROPERTIES_CONTENT_URL)
                mInApp.properties.contentUrl = cursor.getString(contentUrl)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_PROPERTIES_SHOWTIME) != -1) {
                val showTime = cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_PROPERTIES_SHOWTIME)
                mInApp.properties.showTime = cursor.getInt(showTime)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_SHOWS) != -1) {
                val numberOfShows =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_SHOWS)
                mInApp.properties.numberOfShows = cursor.getInt(numberOfShows)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_CLICKS) != -1) {
                val numberOfClicks =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_CLICKS)
                mInApp.properties.numberOfClicks = cursor.getInt(numberOfClicks)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_PROPERTIES_DISMISS_FOREVER) != -1) {
                val dismissForever =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_PROPERTIES_DISMISS_FOREVER))
                // This runs after the showOnce block, so when both columns are present this
                // column's value is what dismissForever ends up holding.
                mInApp.properties.dismissForever=dismissForever!=0
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_VERSION) != -1) {
                val version =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_VERSION))
                mInApp.version = version
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_WAS_DISMISSED) != -1) {
                val wasDismissed =
                    cursor.getInt(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_WAS_DISMISSED))
                mInApp.inAppShow.wasDismissed= wasDismissed != 0
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_LAYOUT) != -1) {
                val layout =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_LAYOUT))
                // A NULL column leaves the default layout in place, while malformed JSON throws
                // JSONException and makes the whole method return null.
                if (null != layout){
                    mInApp.properties.layout = InAppLayout(JSONObject(layout))
                }
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_ACTION) != -1) {
                val action =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_ACTION))
                if (null != action) {
                    mInApp.properties.action = InAppAction(JSONObject(action))
                }
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_CUSTOM_DATA) != -1) {
                val customData =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_CUSTOM_DATA))
                if (null != customData){
                    mInApp.jsonCustomData = JSONObject(customData)
                    // Each top-level key is copied into customData as a string, so {"a":1} gives
                    // customData["a"] = "1". jsonCustomData keeps the parsed object.
                    val iterator: Iterator<String> = mInApp.jsonCustomData.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        mInApp.customData[key] = mInApp.jsonCustomData.getString(key)
                    }
                }
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_SCHEMA_CODE) != -1) {
                val code =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_SCHEMA_CODE)
                mInApp.schema.code = cursor.getString(code)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_SCHEMA_WIDTH) != -1) {
                val width =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_SCHEMA_WIDTH)
                mInApp.schema.width = cursor.getInt(width)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_SCHEMA_HEIGHT) != -1) {
                val height =
                    cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_SCHEMA_HEIGHT)
                mInApp.schema.height = cursor.getInt(height)
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_INAPP_FILTERS) != -1) {
                val filters =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_INAPP_FILTERS))
                if (null != filters){
                    // Unlike the other JSON fields, filters are built with the DAO's context.
                    mInApp.filters = InAppFilters(context, JSONObject(filters))
                }
            }
            if (cursor.getColumnIndex(InAppSchema.COLUMN_NAME) != -1) {
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(InAppSchema.COLUMN_NAME))
                if (null != name){
                    mInApp.name = name
                }
            }

            return mInApp
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Delete inApps in database
     * @return true if delete were ok.
     */
    override fun deleteInApp(): Boolean {
        // With a null where clause, every row in the table is deleted. The result is false when
        // the table was already empty.
        val count = delete(InAppSchema.INAPP_TABLE, null, null)
        return count > 0
    }

    /**
     * Delete inApp in database
     * @param inApp [InApp]
     * @return true if delete were ok.
     */
    override fun deleteInApp(inApp: InApp?): Boolean {
        // The id is written straight into the clause. For a null inApp the clause becomes
        // "inAppId=null", which SQL never evaluates as true, so no row is deleted and the result
        // is false.
        val count = delete(InAppSchema.INAPP_TABLE, "${InAppSchema.COLUMN_INAPP_ID}=${inApp?.inAppId}", null)
        return count > 0
    }

    /**
     * set content value
     * @param inApp [InApp]
     * @param creation if true, the creation date column is also set.
     */
    private fun setContentValue(inApp: InApp, creation: Boolean) {
        // A fresh ContentValues is used so that columns from an earlier InApp do not carry over
        // into this write.
        initialValues = ContentValues()
        // Produces local-time stamps in the default time zone with second precision and no zone
        // suffix; created_at and updated_at are stored as text in this form.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        // Only inserts pass true, so an update leaves the stored created_at unchanged while
        // updated_at is always refreshed.
        if (creation) {
            initialValues.put(
                InAppSchema.COLUMN_CREATED_AT,
                sdf.format(System.currentTimeMillis())
            )
        }
        initialValues.put(
            InAppSchema.COLUMN_UPDATED_AT,
            sdf.format(System.currentTimeMillis())
        )
        // inAppId is non-null here, so it is always written; it is the key that deleteInApp(inApp)
        // and updateInAppField match on.
        inApp.inAppId.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_ID,
                value
            )
        }
        // Nullable fields are written only when set. A null field puts no entry for its column
        // into the values.
        inApp.creationDate?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_CREATED_TIME,
                value
            )
        }
        inApp.expiredDate?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_EXPIRED_TIME,
                value
            )
        }
        inApp.lastVersionId?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_LAST_VERSION_ID,
                value
            )
        }
        inApp.isShowOnce?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_SHOW_ONCE,
                if (value) 1 else 0
            )
        }
        inApp.cacheTtl?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_RENEWAL_TIME,
                value
            )
        }
        // This uses let rather than ?.let, so the column is always written, and a missing
        // inAppShow or count is stored as 1.
        inApp.inAppShow?.timesShowed.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_SHOW_TIMES_SHOWED,
                value?:1
            )
        }
        inApp.inAppShow?.timesClicked?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_SHOW_TIMES_CLICKED,
                value
            )
        }
        inApp.properties.contentUrl?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_PROPERTIES_CONTENT_URL,
                value
            )
        }
        inApp.properties.showTime?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_PROPERTIES_SHOWTIME,
                value
            )
        }
        inApp.properties.numberOfShows?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_SHOWS,
                value
            )
        }
        inApp.properties.numberOfClicks?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_PROPERTIES_NUMBER_OF_CLICKS,
                value
            )
        }
        inApp.version?.let { value ->
            initialValues.put(
                InAppSchema.COLUMN_VERSION,
                value
            )
        }
        inApp.schema.code?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_SCHEMA_CODE,
                value
            )
        }
        inApp.schema.width?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_SCHEMA_WIDTH,
                value
            )
        }
        inApp.schema.height?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_SCHEMA_HEIGHT,
                value
            )
        }
        // The two boolean flags are always written, as 1 for true and 0 for false, which
        // cursorToEntity reads back by testing for a value other than 0.
        inApp.properties.dismissForever.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_PROPERTIES_DISMISS_FOREVER,
                if(value) 1 else 0
            )
        }
        inApp.inAppShow.wasDismissed.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_WAS_DISMISSED,
                if(value) 1 else 0
            )
        }
        // Layout, action and filters are stored as the text their toString produces, and
        // cursorToEntity parses that text with JSONObject.
        inApp.properties.layout?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_LAYOUT,
                value.toString()
            )
        }
        inApp.properties.action?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_ACTION,
                value.toString()
            )
        }
        // A JSONObject's toString yields JSON text, which cursorToEntity parses back and copies
        // into customData.
        inApp.jsonCustomData?.let {value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_CUSTOM_DATA,
                value.toString()
            )
        }
        inApp.filters?.let{value ->
            initialValues.put(
                InAppSchema.COLUMN_INAPP_FILTERS,
                value.toString()
            )
        }
        inApp.name?.let{value ->
            initialValues.put(
                InAppSchema.COLUMN_NAME,
                value
            )
        }

    }

    /**
     * Store to database inApp object
     * @param inApp [InApp]
     * @return true if insert was ok.
     */
    override fun addNewInApp(inApp: InApp): Boolean {
        // Passing true also stamps created_at, because this is the row's first write.
        setContentValue(inApp, true)
        // A result greater than 0 counts as success, so an insert that fails and returns -1 or 0
        // gives false.
        return insert(InAppSchema.INAPP_TABLE, getContentValue()) > 0
    }

    /**
     * Get data from database;
     * @return entity [InApp]
     */
    override fun fetchInApp(): InApp? {
        // The query has no selection, so every row is read, but only the first row is converted.
        cursor =  query(InAppSchema.INAPP_TABLE, InAppSchema.INAPP_COLUMNS)
        var entity:InApp? = null

        // The result of moveToFirst is not checked. On an empty table, cursorToEntity hits its
        // exception path and fetchInApp returns null.
        cursor?.let { myCursor ->
            myCursor.moveToFirst()
            entity = cursorToEntity(myCursor)
            myCursor.close()
        }

        return entity
    }

    /**
     * Looks up the first row whose schema code equals code and returns null when none matches or
     * the row cannot be converted.
     */
    override fun searchInApp(code:String): InApp? {
        // code is passed as a bound argument for "?", so its text is never spliced into the SQL.
        cursor =
            query(InAppSchema.INAPP_TABLE, InAppSchema.INAPP_COLUMNS,"${InAppSchema.COLUMN_SCHEMA_CODE}=?", arrayOf(code), null, null, null)
        var entity:InApp? = null

        cursor?.let { myCursor ->
            myCursor.moveToFirst()
            // Checking the row count first avoids converting a cursor that has no row; with
            // several matches, only the first is returned.
            if(myCursor.count > 0){
                entity = cursorToEntity(myCursor)
            }
            myCursor.close()
        }

        return entity
    }

    /**
     * Update inApp fields in database
     * @return result of the update
     */
    override fun updateInAppField(inApp: InApp): Int {
        // Passing false keeps the row's created_at stamp; fields that are null on inApp add no
        // column to the values.
        setContentValue(inApp, false)
        // Rows are matched by inAppId, and the returned value is whatever update reports for that
        // match.
        return update(InAppSchema.INAPP_TABLE, getContentValue(), "${InAppSchema.COLUMN_INAPP_ID}=${inApp.inAppId}", null)
    }

}
