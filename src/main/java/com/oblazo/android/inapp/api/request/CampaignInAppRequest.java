/*
 * Builds the GET request for one in-app campaign from values read at construction: device id,
 * external code, device type (tablet or mobile), stored coordinates and the stored topic list.
 * getCampaignInAppRequest then fills the "{tag}" path placeholder with the in-app id and sets the
 * query string, so setInAppId must be called before it. The query lists its keys in a fixed order,
 * repeats the topics key once per topic and ends with the platform.
 */
package com.oblazo.android.inapp.api.request;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class CampaignInAppRequest extends BaseRequest {

    private static final String JSON_EXTERNAL_CODE = "externalCode";
    private static final String JSON_DEVICE_ID = "deviceId";
    private static final String JSON_LATITUDE = "latitude";
    private static final String JSON_LONGITUDE = "longitude";
    private static final String JSON_PLATFORM = "platform";
    private static final String JSON_TOPICS = "topics";
    private static final String JSON_DEVICE_TYPE = "deviceType";
    private static final String JSON_EXTERNAL_APPS = "externalApps";
    private final String tag = "{tag}";

    private String deviceId;
    private String externalCode;
    private String platform;
    private double latitude;
    private double longitude;
    private JSONArray topics;
    private String[] externalApps;
    private String deviceType;
    private String inAppId;
    private int resource;

    /**
     * Example: no external code, type "mobile", both coordinates 0, no external apps, topics
     * ["a","b"] and platform "android" give
     * "deviceType=mobile&topics=a&topics=b&platform=android". Only topic values are URL-encoded.
     */
    private String createGetCampaignQuery() {
        String query;
        if (externalCode != null) {
            query = JSON_EXTERNAL_CODE + "=" + externalCode + "&";
        } else {
            query = "";
        }
        query += JSON_DEVICE_TYPE + "=" + deviceType + "&";

        // A coordinate equal to exactly 0 is treated as absent and left out of the query.
        if (latitude != 0) {
            query += JSON_LATITUDE + "=" + latitude + "&";
        }
        if (longitude != 0) {
            query += JSON_LONGITUDE + "=" + longitude + "&";
        }
        if (externalApps != null) {
            query += JSON_EXTERNAL_APPS + "=" + Arrays.toString(externalApps) + "&";
        }
        if (topics != null && topics.length() > 0) {
            String topicsQuery = "";
            try {
                for (int i = 0; i < topics.length(); i++) {
                    // Entries that are not strings are skipped; only the final array position
                    // omits the trailing "&".
                    if (topics.get(i) instanceof String) {
                        if (i + 1 < topics.length()) {
                            topicsQuery += JSON_TOPICS + "=" + URLEncoder.encode((String) topics.get(i), "UTF-8") + "&";
                        } else {
                            topicsQuery += JSON_TOPICS + "=" + URLEncoder.encode((String) topics.get(i), "UTF-8");
                        }
                    }
                }
                query += topicsQuery + "&";
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (platform != null) {
            query += JSON_PLATFORM + "=" + platform;
        }

        return query;
    }

    public CampaignInAppRequest(Context context) {
        super(context);
        deviceId = CorePreferenceUtils.getDeviceId(context);
        externalCode = CorePreferenceUtils.getExternalId(context);
        platform = "android";
        if (Utils.INSTANCE.isTablet(context)) {
            deviceType = "tablet";
        } else {
            deviceType = "mobile";
        }
        latitude = CorePreferenceUtils.getLocationLatitude(context);
        longitude = CorePreferenceUtils.getLocationLongitude(context);

        try {
            // A stored list that cannot be parsed as a JSON array leaves topics null, so no topics
            // are sent.
            if (InAppPreferenceUtils.INSTANCE.getInAppTopicList(context) != null && InAppPreferenceUtils.INSTANCE.getInAppTopicList(context).length() > 0) {
                topics = new JSONArray(InAppPreferenceUtils.INSTANCE.getInAppTopicList(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "deviceId=<id>" with the raw, unencoded device id.
     */
    private String createQueryDeviceString() {
        return JSON_DEVICE_ID + "=" + deviceId;
    }

    public BaseRequest getCampaignInAppRequest () {
        // Overwrites any earlier path value and query on each call and returns this same request.
        path.put(tag, inAppId);
        params = createGetCampaignQuery();
        return this;
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
