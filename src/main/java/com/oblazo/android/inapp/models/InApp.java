/*
 * Holds one in-app message definition that is parsed from a JSON object and written back to JSON
 * under the same keys. The JSON constructor is the main entry point. It reads each field only when
 * its key is present and hands the nested parts to InAppSchema, InAppProperties, InAppShow and
 * InAppFilters. It also merges the version and any customData entries into one string map. toJson
 * and toString go the other way, and initialization builds a blank instance whose schema,
 * properties and show parts are non-null so it can be serialized.
 */
package com.oblazo.android.inapp.models;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InApp implements Serializable {

    /**
     * Keys read by the JSON constructor; INAPPID and PROPERTIES below hold the same strings as
     * JSON_INAPP_ID and JSON_PROPERTIES, so the keys written by toJson match the keys read here.
     */
    private static final String JSON_INAPP_ID = "inAppId";
    private static final String JSON_INAPP_NAME = "name";
    private static final String JSON_INAPP_SHOW = "inAppShow";
    private static final String JSON_PROPERTIES = "properties";
    private static final String JSON_INAPP_FILTERS = "filters";
    private static final String JSON_CUSTOM_DATA = "customData";
    public static final String EXTRA_INAPP = "com.oblazo.android.EXTRA_INAPP";

    private static final String INAPPID = "inAppId";
    private static final String LAST_VERSION_ID = "lastVersionId";
    private static final String CACHE_TTL = "cacheTtl";
    private static final String SCHEMA = "schema";
    private static final String PROPERTIES = "properties";

    private static final String SHOW_ONCE = "showOnce";
    private static final String CREATION_DATE = "creationDate";
    private static final String EXPIRED_DATE = "expiredDate";
    private static final String VERSION = "version";
    private static final String INAPP_VERSION = "inAppVersion";

    private InAppFilters filters;
    /**
     * Starts empty so the JSON constructor can add the version and customData entries; the field
     * constructor and setCustomData replace it with the caller's map, which is then shared, not
     * copied.
     */
    private HashMap<String, String> customData = new HashMap<>();
    private InAppShow inAppShow;
    private InAppProperties properties;
    private String creationDate;
    private String expiredDate;
    private String cacheTtl;
    private int inAppId;
    private int lastVersionId;
    private boolean showOnce;
    private InAppSchema schema;
    /**
     * transient, so Java serialization skips it and a deserialized copy holds null here, while the
     * flattened entries survive in customData.
     */
    private transient JSONObject jsonCustomData;
    private String name = "";
    private int version = 0;
    private boolean silent;

    public InApp(int inAppId, int lastVersionId, boolean showOnce, String creationDate, String expiredDate,
                 InAppProperties properties, String cacheTtl, InAppSchema schema, InAppShow inAppShow,
                 HashMap<String, String> customData, int version, String name) {
        // Sets every field except filters, jsonCustomData and silent, which keep their defaults of
        // null, null and false.
        this.inAppId = inAppId;
        this.lastVersionId = lastVersionId;
        this.showOnce = showOnce;
        this.creationDate = creationDate;
        this.expiredDate = expiredDate;
        this.properties = properties;
        this.cacheTtl = cacheTtl;
        this.schema = schema;
        this.inAppShow = inAppShow;
        this.customData = customData;
        this.version = version;
        this.name = name;
    }

    public InApp(String string) throws JSONException {
        // No Context is available here, so any filters are built with a null context; text that is
        // not valid JSON throws JSONException.
        this(null, new JSONObject(string));
    }

    /**
     * InApp
     *
     * @param context the app context
     * @param string  the serialized string by inapp
     */
    public InApp(Context context, String string) throws JSONException {
        this(context, new JSONObject(string));
    }


    public InApp(Context context, JSONObject jsonObject) throws JSONException {
        // A null object leaves every field at its default, including a null inAppShow, because the
        // empty-InAppShow default is set only inside this block. Each key is optional, but a
        // present key with the wrong type makes getInt, getString or getBoolean throw
        // JSONException.
        if (null != jsonObject) {
            if (jsonObject.has(JSON_INAPP_ID)) {
                inAppId = jsonObject.getInt(JSON_INAPP_ID);
            }
            if(jsonObject.has(LAST_VERSION_ID)){
                lastVersionId = jsonObject.getInt(LAST_VERSION_ID);
            }
            if (jsonObject.has(CACHE_TTL)) {
                cacheTtl = jsonObject.getString(CACHE_TTL);
            }
            if (jsonObject.has(SCHEMA)) {
                // The raw value, object or string, is passed on as is; toJson writes schema and
                // properties as strings, so both forms can reach these constructors.
                schema = new InAppSchema(jsonObject.get(SCHEMA));
            }
            if (jsonObject.has(JSON_PROPERTIES)) {
                properties = new InAppProperties(jsonObject.get(PROPERTIES));
            }
            if (jsonObject.has(SHOW_ONCE)) {
                showOnce = jsonObject.getBoolean(SHOW_ONCE);
            }
            if (jsonObject.has(CREATION_DATE)) {
                creationDate = jsonObject.getString(CREATION_DATE);
            }
            if (jsonObject.has(EXPIRED_DATE)) {
                expiredDate = jsonObject.getString(EXPIRED_DATE);
            }
            // Default so that a missing inAppShow key still yields a non-null show; a present
            // value is stringified whether it is a nested object or a string.
            inAppShow = new InAppShow("");
            if (jsonObject.has(JSON_INAPP_SHOW)) {
                inAppShow = new InAppShow(jsonObject.get(JSON_INAPP_SHOW).toString());
            }
            if (jsonObject.has(VERSION)) {
                version = jsonObject.getInt(VERSION);
                // The version is copied into customData before the customData entries, so a
                // customData key named version overwrites it in the map; version 3 with customData
                // {version: x} leaves getVersion at 3 but customData version at x.
                customData.put(VERSION, String.valueOf(version));
            }
            if (jsonObject.has(JSON_CUSTOM_DATA)) {
                //-- set map to InApp Object
                jsonCustomData = jsonObject.getJSONObject(JSON_CUSTOM_DATA);
                Iterator<String> iter = jsonCustomData.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    customData.put(key, jsonCustomData.getString(key));
                }
            }
            if (jsonObject.has(JSON_INAPP_FILTERS)) {
                // Filters may arrive as JSON text, which is the form toJson writes, or as a nested
                // object; any other type leaves filters null.
                if (jsonObject.get(JSON_INAPP_FILTERS) instanceof String) {
                    filters = new InAppFilters(context, new JSONObject(jsonObject.getString(JSON_INAPP_FILTERS)));
                } else if (jsonObject.get(JSON_INAPP_FILTERS) instanceof JSONObject) {
                    filters = new InAppFilters(context, jsonObject.getJSONObject(JSON_INAPP_FILTERS));
                }
            }
            if (jsonObject.has(JSON_INAPP_NAME)) {
                name = jsonObject.getString(JSON_INAPP_NAME);
            }
        }
    }

    /**
     * Returns 0 when the key is absent, the same id an InApp parsed without the key carries.
     */
    public static int getInAppIdFromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(JSON_INAPP_ID)) {
            return jsonObject.getInt(JSON_INAPP_ID);
        }
        return 0;
    }

    /**
     * Needs properties as a nested object, since getJSONObject throws JSONException otherwise, and
     * returns null when the key is absent.
     */
    public static String getPropertiesFromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(JSON_PROPERTIES)) {
            return InAppProperties.getContentUrlFromJson(jsonObject.getJSONObject(JSON_PROPERTIES));
        }
        return null;
    }

    /**
     * Initialization
     */
    public static InApp initialization() {
        // Returns null if any constructor below throws JSONException, so callers must check the
        // result.
        InApp inApp = null;
        try {
            inApp = new InApp(null, new JSONObject());
            // Empty schema, properties and show objects replace the nulls left by the empty JSON,
            // which satisfies toJson's non-null requirement for schema and properties.
            inApp.properties = new InAppProperties(new JSONObject());
            inApp.schema = new InAppSchema(new JSONObject());
            inApp.inAppShow = new InAppShow("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inApp;
    }

    public InAppShow getInAppShow() {
        return inAppShow;
    }

    public void setInAppShow(InAppShow inAppShow) {
        this.inAppShow = inAppShow;
    }

    public InAppProperties getProperties() {
        return properties;
    }

    public void setProperties(InAppProperties properties) {
        this.properties = properties;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getCacheTtl() {
        return cacheTtl;
    }

    public void setCacheTtl(String cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    public int getInAppId() {
        return inAppId;
    }

    public void setInAppId(int inAppId) {
        this.inAppId = inAppId;
    }

    public int getLastVersionId() {
        return lastVersionId;
    }

    public void setLastVersionId(int lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public boolean isShowOnce() {
        return showOnce;
    }
    public boolean isSilent() {
        return silent;
    }

    public void setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
    }

    public InAppSchema getSchema() {
        return schema;
    }

    public void setSchema(InAppSchema schema) {
        this.schema = schema;
    }

    public HashMap<String, String> getCustomData() {
        return customData;
    }

    public void setCustomData(HashMap<String, String> customData) {
        this.customData = customData;
    }

    public JSONObject getJsonCustomData() {
        return jsonCustomData;
    }

    public void setJsonCustomData(JSONObject jsonCustomData) {
        this.jsonCustomData = jsonCustomData;
    }

    public InAppFilters getFilters() {
        return filters;
    }

    public void setFilters(InAppFilters filters) {
        this.filters = filters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * schema and properties must be non-null: their toString() calls throw
     * NullPointerException, which the JSONException catch does not handle. org.json's put with a
     * null value removes the key, so null fields are left out. Only jsonCustomData is written, not
     * the customData map with its copied version entry.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(INAPPID, inAppId);
            jsonObject.put(LAST_VERSION_ID, lastVersionId);
            jsonObject.put(SHOW_ONCE, showOnce);
            jsonObject.put(CACHE_TTL, cacheTtl);
            jsonObject.put(SCHEMA, schema.toString());
            jsonObject.put(PROPERTIES, properties.toString());
            jsonObject.put(CREATION_DATE, creationDate);
            jsonObject.put(EXPIRED_DATE, expiredDate);
            jsonObject.put(JSON_INAPP_SHOW, inAppShow);
            jsonObject.put(VERSION, version);
            jsonObject.put(JSON_CUSTOM_DATA, jsonCustomData);
            jsonObject.put(JSON_INAPP_FILTERS, filters != null ? filters.toString() : null);
            jsonObject.put(JSON_INAPP_NAME, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        // Starts as an empty object so that a failing toJson still yields {}; otherwise the text
        // uses the keys the JSON constructor reads, so the string constructors can rebuild an
        // InApp from it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
