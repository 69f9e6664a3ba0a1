package com.oblazo.android.commons.api.requests;

import android.content.Context;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.utils.CorePreferenceUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What one request sends: the query params, the values of the URL's path placeholders
 * ("{tag}" → value), the headers (the stored app key among them) and the JSON body. Subclasses fill them before BaseClient sends.
 */
public class BaseRequest {

    /** Header that names the application every request is made for. */
    public static final String HEADER_APP_KEY = "appKey";

    protected Context context;
    protected String params;
    protected JSONObject body;
    protected HashMap<String, String> path = new HashMap<>();
    protected HashMap<String, String> headers = new HashMap<>();

    public BaseRequest(@Nullable Context context) {
        this.context = context;
        String appKey = CorePreferenceUtils.getAppKey(context);
        if (appKey != null) headers.put(HEADER_APP_KEY, appKey);
    }

    /** This request with [params] as its query. */
    protected BaseRequest withParams(String params) {
        this.params = params;
        return this;
    }

    /** This request with [body] as its JSON body. */
    protected BaseRequest withBody(JSONObject body) {
        this.body = body;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }

    public JSONObject getBody() {
        return body;
    }

    public HashMap<String, String> getPath() {
        return path;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
