/*
 * Static client for the in-app REST endpoints: each method builds a URL from a base address plus
 * an endpoint path and hands a request object to BaseClient's get or post. The base comes from a
 * stored preference when one exists, otherwise from the built-in default; a trailing slash is
 * removed and "/inapp" is appended. The topics, click, form and print calls first run a format
 * check on the request's context and skip the network call when it fails, while the campaign fetch
 * has no such check. Only the topics call reports a failed check, and only when a callback is
 * given.
 */
package com.oblazo.android.inapp.api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.oblazo.android.commons.api.BaseClient;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;
import com.oblazo.android.inapp.Utils.InAppValidations;
import com.oblazo.android.inapp.api.request.CampaignInAppRequest;
import com.oblazo.android.inapp.api.request.EventInAppRequest;
import com.oblazo.android.inapp.api.request.InAppFormRequest;
import com.oblazo.android.inapp.api.request.InAppTopicRequest;
import com.oblazo.android.inapp.api.responses.InAppResponse;
import com.oblazo.android.inapp.callbacks.InAppCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback;

public class InAppClient extends BaseClient {

    private static final String URL_INAPP_BASE = "https://device-api.oblazo.com/v2";
    private static final String URL_INAPP = "/inapp";
    private static final String ENDPOINT_DEVICE = "/device";
    private static final String ENDPOINT_CAMPAIGN_INAPP = "/campaign/{tag}";
    private static final String ENDPOINT_EVENT_INAPP = "/event";
    private static final String ENDPOINT_EVENT_INAPP_CLICK = "/event/click";
    private static final String ENDPOINT_EVENT_INAPP_PRINT = "/event/print";
    private static final String ENDPOINT_EVENT_INAPP_FORM = "/event/form";
    private static final String ENDPOINT_INAPP_TOPICS = "/topic";

    private static final String TAG = "[IND]InAppApi.Client";

    /**
     * Example: a stored base ending in "/v3/" loses its final slash and becomes ".../v3/inapp";
     * with no stored value the result is the default base followed by "/inapp".
     */
    private static String getApiURL(Context context) {
        String mUrlApi;
        // The preference is read twice, once for the null test and once for the value.
        if (InAppPreferenceUtils.INSTANCE.getInAppApiURL(context) != null) {
            mUrlApi = InAppPreferenceUtils.INSTANCE.getInAppApiURL(context);
        } else {
            mUrlApi = URL_INAPP_BASE;
        }
        // Strip a trailing slash
        if(mUrlApi.endsWith("/")) {
            mUrlApi = mUrlApi.substring(0, mUrlApi.length() - 1);
        }
        return mUrlApi + URL_INAPP;
    }


    /**
     * The "{tag}" segment of the endpoint is left in the URL; getCampaignInAppRequest puts the
     * in-app id into the request's path map under that same key.
     */
    public static void getInAppCampaign (final CampaignInAppRequest inAppRequest, @Nullable final InAppCallback callback) {
        get(getApiURL(inAppRequest.getContext()) + ENDPOINT_CAMPAIGN_INAPP, inAppRequest.getCampaignInAppRequest(), new InAppResponse(inAppRequest.getContext(), callback));
    }

    public static void getTopics (final InAppTopicRequest topicRequest, @Nullable final InAppTopicListCallback callback) {
        if (InAppValidations.INSTANCE.isValidFormatRequest(topicRequest.getContext())) {
            get(getApiURL(topicRequest.getContext()) + ENDPOINT_INAPP_TOPICS, topicRequest.getTopics(), new InAppResponse(topicRequest.getContext(), callback));
        } else {
            // On a failed format check the callback gets an APPKEY_BAD_REQUEST error and no
            // request is sent.
            if (callback != null) {
                callback.onFail(
                        ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    public static void postEventClickRequest (final EventInAppRequest eventRequest) {
        if (InAppValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            // No response handler is passed for click events, unlike the form call below.
            post(getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_INAPP_CLICK, eventRequest.eventPostInAppClickRequest(), null);
        }
    }

    public static void postEventForm (final InAppFormRequest eventRequest) {
        if (InAppValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            // The response handler is built with a null callback, so no caller is notified of the
            // outcome.
            post(getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_INAPP_FORM, eventRequest.postForm(), new InAppResponse(eventRequest.getContext(), null));
        }
    }

    public static void postEventPrintRequest (final EventInAppRequest eventRequest) {
        if (InAppValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            post(getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_INAPP_PRINT, eventRequest.eventPostInAppPrintRequest(), null);
        }
    }
}
