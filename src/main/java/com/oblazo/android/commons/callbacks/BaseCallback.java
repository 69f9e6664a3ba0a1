package com.oblazo.android.commons.callbacks;

import com.oblazo.android.commons.models.ErrorModel;

import org.json.JSONObject;

/**
 * Result of a request: the response JSON, or the error.
 */
public abstract class BaseCallback {

    public abstract void onSuccess(JSONObject json);

    public abstract void onFail(ErrorModel errorModel);

    public void onError(int status, String errorMessage, String method) {
    }
}
