// Stand-in for Huawei HMS Push Kit's RemoteMessage (Huawei's SDK is not served): a data message's
// sender, recipient and data payload (JSON text).
package com.huawei.hms.push;

public class RemoteMessage {

    private final String from;
    private final String to;
    private final String data;

    public RemoteMessage(String from, String to, String data) {
        this.from = from;
        this.to = to;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getData() {
        return data;
    }
}
