/*
 * Runs on the IntentService worker thread to report a push-notification event, but only for
 * intents whose app key matches the key stored in preferences. The push id and the optional extras
 * are copied into an EventRequest that is posted through Client. If a JSON array of action topics
 * is attached, the topics are parsed and sent as a device topics request, and its outcome is
 * logged. For click events it then cancels the notification keyed by the push id and, on older
 * platforms, closes open system dialogs. Every exception is caught and printed, so a bad intent
 * ends the job without crashing the service.
 */
package com.oblazo.android.push.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.callbacks.TopicsCallback;
import com.oblazo.android.push.models.Topic;

import org.json.JSONArray;
import org.json.JSONException;

public class StatisticService extends IntentService {

    private static final String TAG = "StatisticService";

    public static final String EXTRA_APP_KEY = "StatisticService.EXTRA_APP_KEY";

    public static final String EXTRA_EVENT_TYPE = "StatisticService.EXTRA_EVENT_TYPE";

    public static final String EXTRA_CLICKED_BUTTON = "StatisticService.EXTRA_CLICKED_BUTTON";

    public static final String EXTRA_PUSH_ID = "StatisticService.EXTRA_PUSH_ID";

    public static final String EXTRA_SENDING_ID = "StatisticService.EXTRA_SENDING_ID";

    public static final String EXTRA_CAMPAIGN_ID = "StatisticService.EXTRA_CAMPAIGN_ID";

    public static final String EXTRA_JOURNEY_STATE_ID = "StatisticService.EXTRA_JOURNEY_STATE_ID";

    public static final String EXTRA_CJ_CURRENT_STATE_ID = "StatisticService.EXTRA_CJ_CURRENT_STATE_ID";

    public static final String EXTRA_JOURNEY_EXECUTION = "StatisticService.EXTRA_JOURNEY_EXECUTION";

    public static final String EXTRA_ACTION_TOPICS = "StatisticService.EXTRA_ACTION_TOPICS";

    public static final String EXTRA_INTENT_ACTION = "StatisticService.EXTRA_INTENT_ACTION";

    public StatisticService() {
        // The name given to IntentService is used for its worker thread, which delivers each
        // queued intent to onHandleIntent one at a time.
        super("StatisticService");
    }

    /**
     * Statistic service work process.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            // Created before the guards so that the anonymous topics callback below can capture it
            // as an effectively final local.
            Log log = new Log(TAG, this);

            if (intent == null) {
                return;
            }
            // Intents without a non-null app key are dropped silently. The next check calls equals
            // on that key, so a null stored key also ends the job, because equals returns false.
            if (!intent.hasExtra(EXTRA_APP_KEY) || intent.getStringExtra(EXTRA_APP_KEY) == null) {
                return;
            }
            if (!intent.getStringExtra(EXTRA_APP_KEY).equals(CorePreferenceUtils.getAppKey(getApplicationContext()))) {
                return;
            }
            // Only intents that carry a push id produce an event; every other extra is optional
            // and defaults to 0 or null.
            if (intent.hasExtra(EXTRA_PUSH_ID)) {
                int pushId = intent.getIntExtra(EXTRA_PUSH_ID, 0);
                // Without an explicit type the event counts as a click, which also triggers the
                // notification cleanup at the end.
                String eventType = "click";
                if (intent.hasExtra(EXTRA_EVENT_TYPE)) {
                    eventType = intent.getStringExtra(EXTRA_EVENT_TYPE);
                }
                int clickedButton = 0;
                if (intent.hasExtra(EXTRA_CLICKED_BUTTON)) {
                    clickedButton = intent.getIntExtra(EXTRA_CLICKED_BUTTON, 0);
                }
                String sendingId = null;
                if (intent.hasExtra(EXTRA_SENDING_ID)) {
                    sendingId = intent.getStringExtra(EXTRA_SENDING_ID);
                }
                String campaignId = null;
                if (intent.hasExtra(EXTRA_CAMPAIGN_ID)) {
                    campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID);
                }
                int journeyStateId = 0;
                if (intent.hasExtra(EXTRA_JOURNEY_STATE_ID)) {
                    journeyStateId = intent.getIntExtra(EXTRA_JOURNEY_STATE_ID, 0);
                }
                int cjCurrentStateId = 0;
                if (intent.hasExtra(EXTRA_CJ_CURRENT_STATE_ID)) {
                    cjCurrentStateId = intent.getIntExtra(EXTRA_CJ_CURRENT_STATE_ID, 0);
                }
                int journeyExecution = 0;
                if (intent.hasExtra(EXTRA_JOURNEY_EXECUTION)) {
                    journeyExecution = intent.getIntExtra(EXTRA_JOURNEY_EXECUTION, 0);
                }
                final EventRequest request = new EventRequest(getApplicationContext());
                request.setEventType(eventType);
                // The id is sent as text, so push id 42 becomes "42"; a push id extra of another
                // type reads as 0 and is sent as "0".
                request.setPushId(String.valueOf(pushId));
                request.setClickedButton(clickedButton);
                request.setSendingId(sendingId);
                request.setCampaignId(campaignId);
                // Zero means absent here: these three journey fields are set only when their extra
                // held a non-zero number, while the sending and campaign ids are set even when
                // null.
                if (journeyStateId != 0)
                    request.setJourneyStateId(journeyStateId);
                if (cjCurrentStateId != 0)
                    request.setCjCurrentStateId(cjCurrentStateId);
                if (journeyExecution != 0)
                    request.setJourneyExecution(journeyExecution);
                Client.postEventPush(request);
                if (intent.hasExtra(EXTRA_ACTION_TOPICS)) {
                    String actionTopics = intent.getStringExtra(EXTRA_ACTION_TOPICS);
                    if (actionTopics != null) {
                        // The empty array is the fallback, so malformed JSON still posts a topics
                        // request with no topics. If an element fails to read, topics is already a
                        // sized array and its remaining entries stay null. For ["news","sport"]
                        // the loop fills topics with news and sport in that order.
                        String[] topics = new String[]{};
                        try {
                            JSONArray jsonArray = new JSONArray(actionTopics);
                            topics = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                topics[i] = jsonArray.getString(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DeviceRequest deviceTopicsNet = new DeviceRequest(this);
                        deviceTopicsNet.setTopics(topics);
                        // The callback only logs the result; the click handling below does not
                        // wait for it or depend on it.
                        Client.postDeviceTopics(deviceTopicsNet, new TopicsCallback() {
                            @Override
                            public void onSuccess(Topic[] topics) {
                                log.i("Topics Subscribe Success")
                                        .writeLog();
                            }

                            @Override
                            public void onFail(ErrorModel error) {
                                log.e(error)
                                        .writeLog();
                            }
                        });
                    }
                }
                // Only click events dismiss anything: the notification whose id equals the push id
                // is cancelled.
                if (eventType.equals("click")) {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancel(pushId);
                        // The close-system-dialogs broadcast is only sent below API level 31
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            Intent closeNotificationsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            getApplicationContext().sendBroadcast(closeNotificationsIntent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the request calls, is printed and swallowed, so
            // the intent simply finishes.
            e.printStackTrace();
        }
    }
}
