/*
 * Default listener for initialization outcomes that writes each event to the library Log under its
 * tag and does nothing else. The error path ends in the three-argument onErrorInitialized, which
 * is empty here, so a subclass overrides it to receive error details.
 */
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.Permission;
import com.oblazo.android.push.models.PushErrorModel;

public class InitCallBack {
    private static final String TAG = "[IND]initCallBack";
    private Context context;

    public InitCallBack(Context context){
        this.context = context;
    }

    /**
     * Logs the device id and the first two permissions, so the array must hold at least two
     * entries. With a null Context nothing is logged.
     */
    public void onOblazoInitialized(Permission[] permissions, Device device) {
        if (context!=null) {
            Log log = new Log(TAG, context);
            log.d("Device: "+device.getDeviceId()).writeLog();
            log.d(permissions[0]+"").writeLog();
            log.d(permissions[1]+"").writeLog();
        }
    }

    public void onNewUserRegistered(Device device) {
        Log log = new Log(TAG, context);
        log.d("onNewUserRegistered: "+device.getDeviceId()).writeLog();
    }

    public void onErrorInitialized(int errorCode, String message, String description) {

    }

    /**
     * Logs the error, then forwards its id, message text and description to the three-argument
     * overload.
     */
    public void onErrorInitialized (ErrorModel errorModel) {
        Log log = new Log(TAG, context);
        log.e(errorModel.getErrorCode()+": "+errorModel.getErrorMessage()).writeLog();
        onErrorInitialized(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }

    /**
     * Forwards the same three values as onErrorInitialized(ErrorModel), but writes no log entry.
     */
    public void showError(PushErrorModel errorModel){
        onErrorInitialized(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
