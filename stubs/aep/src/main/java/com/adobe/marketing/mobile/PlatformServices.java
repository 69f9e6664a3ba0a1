// Stand-in for the AEP SDK's platform services handle (the AEP SDK is not served): the trackers only pass it on.
package com.adobe.marketing.mobile;

public interface PlatformServices {
}
