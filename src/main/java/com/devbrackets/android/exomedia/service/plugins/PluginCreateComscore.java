/*
 * Parcelable settings holder with an interval, two flags, a label map and a mode. writeToParcel
 * flattens the fields in a fixed order. CREATOR reads them back in that same order into a fresh
 * instance made with the empty constructor. getA to getE map one-to-one to the fields.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;

import java.util.HashMap;

public class PluginCreateComscore extends PluginAbstractInfo {

    public int interval;
    public boolean enableLogging;
    public boolean enableDebug;
    public HashMap labels;
    public int mode;

    public PluginCreateComscore() {
    }

    // The app and the service set and read the fields through these names.
    public int getA() { return interval; }
    public void setA(int value) { interval = value; }
    public boolean getB() { return enableLogging; }
    public void setB(boolean value) { enableLogging = value; }
    public boolean getC() { return enableDebug; }
    public void setC(boolean value) { enableDebug = value; }
    public HashMap getD() { return labels; }
    public void setD(HashMap value) { labels = value; }
    public int getE() { return mode; }
    public void setE(int value) { mode = value; }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interval);
        // Booleans travel as single bytes, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (enableLogging ? 1 : 0));
        dest.writeByte((byte) (enableDebug ? 1 : 0));
        dest.writeMap(labels);
        dest.writeInt(mode);
    }

    public static final Creator<PluginCreateComscore> CREATOR = new Creator<PluginCreateComscore>() {
        @Override
        public PluginCreateComscore createFromParcel(Parcel in) {
            // Reads must follow the write order exactly: int, byte, byte, map, int. Swapping two
            // reads would shift every later field.
            PluginCreateComscore plugin = new PluginCreateComscore();
            plugin.interval = in.readInt();
            plugin.enableLogging = in.readByte() != 0;
            plugin.enableDebug = in.readByte() != 0;
            plugin.labels = in.readHashMap(String.class.getClassLoader());
            plugin.mode = in.readInt();
            return plugin;
        }

        @Override
        public PluginCreateComscore[] newArray(int size) {
            return new PluginCreateComscore[size];
        }
    };

}
