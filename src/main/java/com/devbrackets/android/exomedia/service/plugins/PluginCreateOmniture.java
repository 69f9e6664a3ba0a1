/*
 * Deprecated Parcelable holder for an enabled flag and an OmnitureData object, written and read in
 * the same order.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.os.Parcel;

import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;

@Deprecated
public class PluginCreateOmniture extends PluginAbstractInfo {

    public boolean enabled;
    public OmnitureData data;

    public OmnitureData getB() {
        return data;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // Flag byte first, then the nested parcelable, matching the CREATOR's read order.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(data, flags);
    }

    public static final Creator<PluginCreateOmniture> CREATOR = new Creator<PluginCreateOmniture>() {
        @Override
        public PluginCreateOmniture createFromParcel(Parcel in) {
            PluginCreateOmniture plugin = new PluginCreateOmniture();
            plugin.enabled = in.readByte() != 0;
            // Resolves the nested object's CREATOR through OmnitureData's class loader.
            plugin.data = in.readParcelable(OmnitureData.class.getClassLoader());
            return plugin;
        }

        @Override
        public PluginCreateOmniture[] newArray(int size) {
            return new PluginCreateOmniture[size];
        }
    };

}
