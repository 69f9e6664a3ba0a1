// Stand-in for the Adobe Media SDK's heartbeat settings (the Media SDK is not served).
package com.adobe.primetime.va.simple;

public class MediaHeartbeatConfig {
    public String trackingServer;
    public String channel;
    public String ovp;
    public String playerName;
    public String appVersion;
    public boolean debugLogging;
    public boolean ssl;
}
