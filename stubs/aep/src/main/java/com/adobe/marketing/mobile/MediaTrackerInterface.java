// Stand-in for the AEP Media extension's tracker interface (the AEP SDK is not served).
package com.adobe.marketing.mobile;

public interface MediaTrackerInterface {
    boolean track(EventData eventData);
}
