/*
 * Holds the segmentation filters of an in-app message and converts them from and to JSON. The JSON
 * constructor reads each known key only when it is present, so absent keys keep the primary
 * constructor's defaults of null lists and false flags. Two private helpers turn JSON arrays into
 * lists for it. toJSON writes the fields back under the same keys, and InAppFiltersTopics parses
 * and writes its own part.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.commons.models.CoreExternalApp
import com.oblazo.android.commons.utils.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/***********************
 * InApp Filters. Segmentation params.
 *
 * @constructor Create given platforms, areas and the other segmentation params
 */
internal class InAppFilters (
    var platforms: ArrayList<String>? = null,
    var areas: ArrayList<Int>? = null,
    var audience: JSONObject? = null,
    var topics: InAppFiltersTopics? = null,
    var externalApps: ArrayList<CoreExternalApp>? = null,
    var deviceCodes: ArrayList<String>? = null,
    var deviceCodesActive: Boolean = false,
    var deviceTypes: ArrayList<String>? = null,
    var browserTypes: ArrayList<String>? = null,
    var activePushDevices: Boolean = false
) {

    companion object {
        // JSON
        const val FILTERS = "filters"
    }

    // Private constants
    private val TAG = "[IND]InAppFilters"
    /**
     * Key names shared by the JSON constructor and toJSON, so renaming one changes both the keys
     * that are read and the keys that are written.
     */
    private val JSON_PLATFORMS = "platforms"
    private val JSON_AREAS = "areas"
    private val JSON_AUDIENCE = "audience"
    private val JSON_TOPICS = "topics"
    private val JSON_EXTERNAL_APPS = "externalApps"
    private val JSON_DEVICE_CODES = "deviceCodes"
    private val JSON_DEVICE_CODES_ACTIVE = "deviceCodesActive"
    private val JSON_DEVICE_TYPES = "deviceTypes"
    private val JSON_BROWSER_TYPES = "browserTypes"
    private val JSON_ACTIVE_PUSH_DEVICES = "activePushDevices"

    /** Main constructor with json
     *
     * @param jsonObject the filters data saved in a json
     */
    constructor(context: Context?, jsonObject: JSONObject?) : this() {
        // A null object leaves every field at its default. All keys are read in one try block, so
        // the first failure is logged and every later key is skipped, while fields already set
        // keep their values. For example, "areas" holding a string makes getJSONArray throw.
        jsonObject?.let {
            try {
                if (jsonObject.has(JSON_PLATFORMS)) {
                    val jsonArray = jsonObject.getJSONArray(JSON_PLATFORMS)
                    this.platforms = jsonArrayToArrayListString(jsonArray)
                }
                if (jsonObject.has(JSON_AREAS)) {
                    val jsonArray: JSONArray = jsonObject.getJSONArray(JSON_AREAS)
                    this.areas = jsonArrayToArrayListInt(jsonArray)
                }
                if (jsonObject.has(JSON_AUDIENCE)) {
                    this.audience = jsonObject.getJSONObject(JSON_AUDIENCE)
                }
                if (jsonObject.has(JSON_TOPICS)) {
                    // The context is passed on for topic parsing; with a null context, any topic
                    // lists present come back empty.
                    this.topics = InAppFiltersTopics(context, jsonObject.getJSONObject(JSON_TOPICS))
                }
                if (jsonObject.has(JSON_EXTERNAL_APPS)) {
                    val jsonExternalApps = jsonObject.getJSONArray(JSON_EXTERNAL_APPS)
                    // The list is assigned before it is filled, so a failure mid-loop keeps the
                    // entries already read. For example, two of five apps are kept when the third
                    // element is not an object.
                    externalApps = ArrayList()
                    for (i in 0 until jsonExternalApps.length()) {
                        externalApps?.add(CoreExternalApp(jsonExternalApps.getJSONObject(i)))
                    }
                }
                if (jsonObject.has(JSON_DEVICE_CODES)) {
                    val jsonArray = jsonObject.getJSONArray(JSON_DEVICE_CODES)
                    this.deviceCodes = jsonArrayToArrayListString(jsonArray)
                }
                if (jsonObject.has(JSON_DEVICE_CODES_ACTIVE)) {
                    this.deviceCodesActive = jsonObject.getBoolean(JSON_DEVICE_CODES_ACTIVE)
                }
                if (jsonObject.has(JSON_DEVICE_TYPES)) {
                    val jsonArray = jsonObject.getJSONArray(JSON_DEVICE_TYPES)
                    this.deviceTypes = jsonArrayToArrayListString(jsonArray)
                }
                if (jsonObject.has(JSON_BROWSER_TYPES)) {
                    val jsonArray = jsonObject.getJSONArray(JSON_BROWSER_TYPES)
                    this.browserTypes = jsonArrayToArrayListString(jsonArray)
                }
                if (jsonObject.has(JSON_ACTIVE_PUSH_DEVICES)) {
                    this.activePushDevices = jsonObject.getBoolean(JSON_ACTIVE_PUSH_DEVICES)
                }
            } catch (e: Exception) {
                Log(TAG, context).e(e.localizedMessage).writeLog()
            }
        }
    }

    /** Returns a simple array of int in JSON
     */
    private fun jsonArrayToArrayListInt(array: JSONArray): ArrayList<Int> {
        // Each element is read with getInt; an element that cannot be read as an int throws, and
        // the constructor's catch ends parsing.
        val list: ArrayList<Int> = arrayListOf()
        for (i in 0 until array.length()) {
            list.add(array.getInt(i))
        }
        return  list
    }

    /** Returns a simple array of string in JSON
     */
    private fun jsonArrayToArrayListString(array: JSONArray): ArrayList<String> {
        // An empty array yields an empty list, not null, so the field is non-null whenever its key
        // was present.
        val list: ArrayList<String> = arrayListOf()
        for (i in 0 until array.length()) {
            list.add(array.getString(i))
        }
        return  list
    }

    /** Returns a JSON
     *
     * @return the InAppFilters in JSON format
     */
    fun toJSON(): JSONObject {
        // Each list except platforms is stored as its toString text rather than as a JSON array,
        // so areas [1, 2] becomes the string "[1, 2]". Audience and topics are also stored as JSON
        // text. Null fields are skipped, but the two flags are always written.
        val json = JSONObject().apply {
            try {
                this@InAppFilters.platforms?.let {
                    put(JSON_PLATFORMS, this@InAppFilters.platforms)
                }
                areas?.let {
                    // An empty areas list is left out, so it is written the same way as null.
                    if (areas?.isNotEmpty() == true) {
                        put(JSON_AREAS, areas.toString())
                    }
                }
                audience?.let {
                    put(JSON_AUDIENCE, audience.toString())
                }
                topics?.let {
                    // Topics are written only when their JSON has at least one key, so an object
                    // with both lists null is left out.
                    if (it.toJSON().length() > 0) {
                        put(JSON_TOPICS, topics.toString())
                    }
                }
                externalApps?.let {
                    put(JSON_EXTERNAL_APPS, externalApps.toString())
                }
                deviceCodes?.let {
                    put(JSON_DEVICE_CODES, deviceCodes.toString())
                }
                put(JSON_DEVICE_CODES_ACTIVE, deviceCodesActive)
                deviceTypes?.let {
                    put(JSON_DEVICE_TYPES, deviceTypes.toString())
                }
                browserTypes?.let {
                    put(JSON_BROWSER_TYPES, browserTypes.toString())
                }
                put(JSON_ACTIVE_PUSH_DEVICES, activePushDevices)
            } catch (e: JSONException) {
                // A failing put is only printed, and the partly filled object is still returned.
                e.printStackTrace()
            }
        }
        return json
    }

    override fun toString(): String {
        return toJSON().toString()
    }
}
