/*
 * Deprecated holder of media tracking fields that can be passed as a Parcelable or a Serializable.
 * writeToParcel and CREATOR must agree on field order: an int, three strings, four flag bytes,
 * then the context map. Reordering either side shifts every later read.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

@Deprecated
public class OmnitureData implements Parcelable, Serializable {
    public int duration;
    public String channel;
    public String mediaId;
    public String mediaName;
    /**
     * Extra key/value pairs sent with tracking actions; it is written to the parcel last.
     */
    public HashMap<String, String> contextData;
    public boolean isLive;
    public boolean isPlaybackStarted;
    public boolean isOffline;
    public boolean isFullscreen;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(channel);
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        // Each boolean takes one byte; when reading, any nonzero byte is true.
        dest.writeByte(isLive ? (byte) 1 : 0);
        dest.writeByte(isPlaybackStarted ? (byte) 1 : 0);
        dest.writeByte(isOffline ? (byte) 1 : 0);
        dest.writeByte(isFullscreen ? (byte) 1 : 0);
        dest.writeMap(contextData);
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<OmnitureData> CREATOR = new Creator<OmnitureData>() {
        @Override
        public OmnitureData createFromParcel(Parcel source) {
            OmnitureData data = new OmnitureData();
            data.duration = source.readInt();
            data.channel = source.readString();
            data.mediaId = source.readString();
            data.mediaName = source.readString();
            data.isLive = source.readByte() != 0;
            data.isPlaybackStarted = source.readByte() != 0;
            data.isOffline = source.readByte() != 0;
            data.isFullscreen = source.readByte() != 0;
            data.contextData = source.readHashMap(Object.class.getClassLoader());

            return data;
        }

        @Override
        public OmnitureData[] newArray(int size) {
            return new OmnitureData[size];
        }
    };

    /*
    Builder design pattern
    */
    public static class Builder {

    }
}
