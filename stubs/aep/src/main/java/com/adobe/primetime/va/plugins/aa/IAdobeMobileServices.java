// Stand-in for the Adobe Media SDK's view of Adobe Mobile services (the Media SDK is not served).
package com.adobe.primetime.va.plugins.aa;

import java.util.Map;

public interface IAdobeMobileServices {
    String getAnalyticsParameterBlob();

    String getAnalyticsParameterLocationHint();

    String getAnalyticsVisitorID();

    String getDpid();

    String getDpuuid();

    String getMarketingCloudOrgID();

    String getMarketingCloudVisitorID();

    String getReportSuiteIDs();

    String getSCTrackingServer();

    boolean getUseSSL();

    String getVisitorID();

    boolean isOptedOut();

    void trackAction(String action, Map<String, Object> data);
}
