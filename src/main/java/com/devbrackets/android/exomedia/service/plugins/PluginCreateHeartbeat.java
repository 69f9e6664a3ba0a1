/*
 * Parcelable holder for an enabled flag and a HeartbeatInitializationData object. writeToParcel
 * and CREATOR use the same order, and getB exposes the data.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;

import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData;

public class PluginCreateHeartbeat extends PluginAbstractInfo{

    public boolean enabled;
    public HeartbeatInitializationData initializationData;

    public HeartbeatInitializationData getB() {
        return initializationData;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // The flag goes first as a 1/0 byte, then the nested parcelable, and CREATOR must read
        // them in this order.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(initializationData, flags);
    }

    public static final Creator<PluginCreateHeartbeat> CREATOR = new Creator<PluginCreateHeartbeat>() {
        @Override
        public PluginCreateHeartbeat createFromParcel(Parcel in) {
            PluginCreateHeartbeat plugin = new PluginCreateHeartbeat();
            plugin.enabled = in.readByte() != 0;
            // The nested object is read with its own class's loader so its CREATOR can be found.
            plugin.initializationData = in.readParcelable(HeartbeatInitializationData.class.getClassLoader());
            return plugin;
        }

        @Override
        public PluginCreateHeartbeat[] newArray(int size) {
            return new PluginCreateHeartbeat[size];
        }
    };
}
