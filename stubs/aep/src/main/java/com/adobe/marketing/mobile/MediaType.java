// Stand-in for the AEP Media extension's media type (the AEP SDK is not served).
package com.adobe.marketing.mobile;

public enum MediaType {
    Audio, Video
}
