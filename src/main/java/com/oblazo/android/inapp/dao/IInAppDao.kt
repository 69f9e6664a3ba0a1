package com.oblazo.android.inapp.dao

import com.oblazo.android.inapp.models.InApp

/**
 * DAO for in sqLite database to use in this sdk.
 * Private use, implement if necessary in your application
 * @see DbContentProvider
 */
internal interface IInAppDao {

    /**
     * Add a new InApp into the SQLite database.
     * @param inApp to save in SQLite database.
     */
    fun addNewInApp(inApp: InApp): Boolean

    /**
     * Update a field from a inApp saved in sqLite database.
     * @param inApp updated data, if this inApp exist, data will be replaced.
     */
    fun updateInAppField(inApp: InApp): Int

    /**
     * Delete only the given inApp in the sqLite database.
     * If the inApp exist in the database.
     * @param inApp to delete from the database.
     */
    fun deleteInApp(inApp: InApp?): Boolean

    /**
     * Delete the inApp in the sqLite database.
     */
    fun deleteInApp(): Boolean

    /**
     * Search InApp in the database.
     * @param code to search inApp
     */
    fun searchInApp(code: String): InApp?
    /**
     * Fetch InApp from the database.
     * @return inApp contains data from the database.
     */
    fun fetchInApp(): InApp?
}
