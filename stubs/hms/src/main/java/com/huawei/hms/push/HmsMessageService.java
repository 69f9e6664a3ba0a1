// Stand-in for Huawei HMS Push Kit's HmsMessageService (Huawei's SDK is not served): a plain Service
// with the callbacks the SDK's HMSMessagingService overrides. No Huawei push runs here, so nothing
// calls them but the app or its tests.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onTokenError(Exception exception) {
    }
}
