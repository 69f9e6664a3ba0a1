// Stand-in for the AEP SDK's callback interface (the AEP SDK is not served).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
