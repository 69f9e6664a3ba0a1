/*
 * Builds the JSON bodies for in-app click and print events, which InAppClient posts. The
 * constructor makes sure a device id exists, generating and persisting one when none is stored.
 * Callers set the in-app id, version and, for clicks, the action id, then call one of the
 * builders; each builder replaces body with a new object and returns this request.
 */
package com.oblazo.android.inapp.api.request;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.inapp.Utils.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for events InApp
 */
public class EventInAppRequest extends BaseRequest {

    private String deviceId;
    private String externalCode;
    private String eventType;
    private String clickedButton;
    private int inAppId;
    private int actionId;
    private int version;
    private int lastVersionId;

    public EventInAppRequest(Context context) {
        super(context);
        deviceId = CorePreferenceUtils.getDeviceId(context);
        externalCode = CorePreferenceUtils.getExternalId(context);
        // A generated id is saved, so later requests reuse it instead of creating a new one.
        if (deviceId == null) {
            deviceId = EventUtils.INSTANCE.generateId();
            CorePreferenceUtils.setDeviceId(context, deviceId);
        }
    }

    public EventInAppRequest eventPostInAppClickRequest() {
        JSONObject objs = new JSONObject();
        try {
            objs.put("deviceId", deviceId);
            if(externalCode != null) {
                objs.put("externalCode", externalCode);
            }
            objs.put("inAppId", inAppId);
            objs.put("version", version);
            // actionId defaults to 0, so a click built without setActionId still sends actionId 0;
            // only a negative value leaves the key out.
            if(actionId >= 0) {
                objs.put("actionId", actionId);
            }
            String platform = "android";
            // The platform is "harmony" when that preference is enabled, otherwise "android".
            if(CorePreferenceUtils.getHarmonyEnabled(context)) {
                platform = "harmony";
            }
            objs.put("platform", platform);
        } catch (JSONException e) {
            // On a JSONException, the fields added before the failure are still assigned to body.
            e.printStackTrace();
        }
        body = objs;
        return this;
    }

    /**
     * Same fields as the click body except actionId, which is never sent for print events.
     */
    public EventInAppRequest eventPostInAppPrintRequest() {
        JSONObject objs = new JSONObject();
        try {
            objs.put("deviceId", deviceId);
            if(externalCode != null) {
                objs.put("externalCode", externalCode);
            }
            objs.put("inAppId", inAppId);
            objs.put("version", version);
            String platform = "android";
            if(CorePreferenceUtils.getHarmonyEnabled(context)) {
                platform = "harmony";
            }
            objs.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = objs;
        return this;
    }

    public int getActionId() {
        return actionId;
    }

    public int getInAppId() {
        return inAppId;
    }

    public int getVersion() {
        return version;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setClickedButton(String clickedButton) {
        this.clickedButton = clickedButton;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setInAppId(int inAppId) {
        this.inAppId = inAppId;
    }

    public void setLastVersionId(int lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
