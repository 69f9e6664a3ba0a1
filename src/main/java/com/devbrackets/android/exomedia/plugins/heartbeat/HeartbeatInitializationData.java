/*
 * Immutable heartbeat tracking settings and media details that can travel through an Android
 * Parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor reads them
 * back in that same order, with each boolean as one byte and contextData as a map. Any added field
 * must therefore be written and read at the same position in both. equals compares every field,
 * and hashCode hashes a subset of them, which keeps equal objects at equal hashes.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.HashMap;

public class HeartbeatInitializationData implements Parcelable {
    public final int trackingInterval;
    public final String playerName;
    public final String trackingServer;
    public final String reportSuite;
    public final boolean debugLogging;
    public final boolean offlineTracking;
    public final boolean autoTrack;
    public final HashMap contextData;
    public final boolean isLive;
    public final String airDate;
    public final String rating;
    public final String digitalDate;
    public final String channel;
    public final String category;

    /**
     * Reads must match writeToParcel field for field; two swapped reads of the same type would
     * load values into the wrong fields without any error.
     */
    public HeartbeatInitializationData(Parcel in) {
        trackingInterval = in.readInt();
        playerName = in.readString();
        trackingServer = in.readString();
        reportSuite = in.readString();
        debugLogging = in.readByte() != 0;
        offlineTracking = in.readByte() != 0;
        autoTrack = in.readByte() != 0;
        // Object.class.getClassLoader() is null because Object comes from the bootstrap loader, so
        // no custom class loader is supplied for the map values.
        contextData = in.readHashMap( Object.class.getClassLoader() );
        isLive = in.readByte() != 0;
        airDate = in.readString();
        rating = in.readString();
        digitalDate = in.readString();
        channel = in.readString();
        category = in.readString();
    }

    /**
     * Required by Parcelable: Android uses CREATOR to rebuild instances and typed arrays from a
     * parcel.
     */
    public static final Creator<HeartbeatInitializationData> CREATOR = new Creator<HeartbeatInitializationData>() {
        @Override
        public HeartbeatInitializationData createFromParcel(Parcel in) {
            return new HeartbeatInitializationData(in);
        }

        @Override
        public HeartbeatInitializationData[] newArray(int size) {
            return new HeartbeatInitializationData[size];
        }
    };

    public static class Builder {
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeartbeatInitializationData that = (HeartbeatInitializationData) o;
        return trackingInterval == that.trackingInterval
                && debugLogging == that.debugLogging
                && offlineTracking == that.offlineTracking
                && autoTrack == that.autoTrack
                && Objects.equals(playerName, that.playerName)
                && Objects.equals(trackingServer, that.trackingServer)
                && Objects.equals(reportSuite, that.reportSuite)
                && Objects.equals(contextData, that.contextData)
                && isLive == that.isLive
                && Objects.equals(airDate, that.airDate)
                && Objects.equals(rating, that.rating)
                && Objects.equals(digitalDate, that.digitalDate)
                && Objects.equals(channel, that.channel)
                && Objects.equals(category, that.category);
    }
 
    /**
     * Hashes only the first eight declared fields; the rest still count in equals, and objects
     * equal there always agree on this subset.
     */
    public int hashCode() {
        return Objects.hash(trackingInterval, playerName, trackingServer, reportSuite, contextData, debugLogging, offlineTracking, autoTrack);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackingInterval);
        dest.writeString(playerName);
        dest.writeString(trackingServer);
        dest.writeString(reportSuite);
        // Each boolean is written as 1 or 0 and read back as true when nonzero.
        dest.writeByte((byte) (debugLogging ? 1 : 0));
        dest.writeByte((byte) (offlineTracking ? 1 : 0));
        dest.writeByte((byte) (autoTrack ? 1 : 0));
        // Parcel.writeMap throws a RuntimeException when a context value is of a type it cannot
        // write.
        dest.writeMap(contextData);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(airDate);
        dest.writeString(rating);
        dest.writeString(digitalDate);
        dest.writeString(channel);
        dest.writeString(category);
    }

}
