package com.oblazo.android.commons.api.responses;

import android.content.Context;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.utils.ErrorUtils;

import org.json.JSONObject;

/**
 * Handler of one response: processData keeps the status code, the JSON body and the message;
 * subclasses then report to the callback.
 */
public class BaseResponse {

    protected Context context;
    protected BaseCallback callback;
    protected int statusCode;
    protected JSONObject data;
    protected String message;

    public BaseResponse(Context context, @Nullable BaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void processData(int responseCode, @Nullable String responseMessage, @Nullable JSONObject responseJson) {
        this.statusCode = responseCode;
        this.message = responseMessage;
        this.data = responseJson;
    }

    /**
     * Reports the kept answer: its JSON (an empty one when there is no body) on 2xx, else the
     * error built from the status code and message.
     */
    protected void reportResult() {
        if (callback == null) return;
        if (statusCode >= 200 && statusCode <= 299) {
            callback.onSuccess(data != null ? data : new JSONObject());
        } else {
            callback.onFail(ErrorUtils.INSTANCE.showError(statusCode, message));
        }
    }
}
