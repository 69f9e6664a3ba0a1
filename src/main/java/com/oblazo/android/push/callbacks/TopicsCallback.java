/*
 * Turns a topics answer into an array of Topic for the subclass, and reports errors through
 * onError.
 */
package com.oblazo.android.push.callbacks;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.push.models.PushErrorModel;
import com.oblazo.android.push.models.Topic;

import org.json.JSONObject;

/**
 * Result of a topics request: the device's topics from the answer's "topics", or the error.
 */
public abstract class TopicsCallback extends BaseCallback {

    public abstract void onSuccess(Topic[] topics);

    @Override
    public void onSuccess(JSONObject json) {
        // Topic.fromJson returns an empty array for a null answer or one without "topics".
        onSuccess(Topic.Companion.fromJson(json));
    }

    @Override
    public void onFail(ErrorModel errorModel) {
        // Errors whose code has a null id are dropped, and onError is not called for them.
        if (errorModel.getErrorCode().getErrorId() != null) {
            onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
        }
    }

    /**
     * Unpacks a PushErrorModel into onError's id, message text and description.
     */
    public void showError(PushErrorModel errorModel) {
        onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
