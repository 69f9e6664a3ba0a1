// Stand-in for the AEP SDK's log levels (the AEP SDK is not served).
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
