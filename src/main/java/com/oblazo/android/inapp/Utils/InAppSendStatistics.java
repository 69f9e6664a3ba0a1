/*
 * Builds the Intent that starts HiddenInAppActivity for an in-app statistic, always carrying the
 * in-app id and, when requested, a caller-supplied action Intent nested as an extra. Before
 * nesting, the caller's Intent is tagged with the serialized in-app and, if present, the action.
 * Any exception while building is logged and turns the result into null, so callers must check for
 * null.
 */
package com.oblazo.android.inapp.Utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.HiddenInAppActivity;
import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppAction;

public class InAppSendStatistics {

    /**
     * Static and reassigned on every getIntent call, so it always logs with the most recent
     * caller's context.
     */
    private static Log log;
    private static final String TAG = "[IND]InAppSendStatistics";

    public static Intent getIntent(Context context, boolean withIntent, Intent intent, String eventType, InApp inAppModel, @Nullable InAppAction actionModel) {

        log = new Log(TAG, context);
        Intent intentStatistic = null;
        try {
            intentStatistic = new Intent(context, HiddenInAppActivity.class);

            // Both conditions must hold: with withIntent false or a null intent, only the in-app
            // id is attached. Extras are written onto the caller's own Intent object before it is
            // nested.
            if(intent != null && withIntent) {
                intent.putExtra("com.oblazo.android.EXTRA_INAPP", inAppModel.toString());
                if(actionModel != null) {
                    intent.putExtra("StatisticInAppService.EXTRA_ACTION", actionModel.toString());
                }

                intentStatistic.putExtra("StatisticInAppService.EXTRA_INTENT_ACTION", intent);
            }

            // A null inAppModel throws here or at the serialization above, and the catch block
            // below turns that into a null return.
            intentStatistic.putExtra("StatisticInAppService.EXTRA_INAPP_ID", inAppModel.getInAppId());
        } catch (Exception e) {
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), e.getLocalizedMessage())).writeLog();
            intentStatistic = null;
        }
        return intentStatistic;
    }
}
