/*
 * Turns a device answer into a Device for the subclass's onSuccess(Device); a null answer becomes
 * an empty JSONObject, so a Device is built either way.
 */
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.PushErrorModel;

import org.json.JSONObject;

/**
 * Result of a device request: the device built from the answer, or the error.
 */
public abstract class DeviceCallback extends BaseCallback {

    protected final Context context;

    public DeviceCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Device device);

    @Override
    public void onSuccess(JSONObject json) {
        onSuccess(new Device(context, json != null ? json : new JSONObject()));
    }

    /**
     * Unpacks a PushErrorModel into onError's id, message text and description.
     */
    public void showError(PushErrorModel errorModel) {
        onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
