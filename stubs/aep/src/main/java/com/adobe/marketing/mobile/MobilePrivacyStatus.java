// Stand-in for the AEP SDK's privacy status (the AEP SDK is not served).
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN, OPT_OUT, UNKNOWN
}
