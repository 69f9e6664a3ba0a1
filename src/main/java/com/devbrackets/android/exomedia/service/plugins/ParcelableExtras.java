/*
 * Static lookups that read plugin and version data back out of an Intent or a Parcel. Each passes
 * the expected class, so the stored object is type-checked on read.
 */
package com.devbrackets.android.exomedia.service.plugins;

import android.content.Intent;
import android.os.Parcel;

import com.velrilix.controlversion.library.entity.VersionControlResult;
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig;
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaDeviceAssetPlay;
import com.devbrackets.android.exomedia.plugins.launch.LaunchData;
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData;

import java.io.Serializable;

/**
 * Typed Intent and Parcel lookups through the class-checked overloads, which exist only from
 * API 33. Each returns null when its key is absent.
 */
public abstract class ParcelableExtras {

    /**
     * The key must match the one the value was stored under. The result is declared Serializable,
     * so callers cast it.
     */
    public static Serializable getVersionControlResult(Intent extras) {
        return extras.getSerializableExtra("ARG_VERSION_CONTROL_RESULT", VersionControlResult.class);
    }

    /**
     * Reads at the parcel's current position, so calls must follow the writer's order.
     */
    public static ConvivaConfig readConvivaConfig(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, ConvivaConfig.class);
    }

    public static LaunchData readLaunchData(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, LaunchData.class);
    }

    /**
     * Declared as Object, so the caller casts the result.
     */
    public static Object readConvivaDeviceAssetPlay(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, ConvivaDeviceAssetPlay.class);
    }

    public static VastReaderData readVastReaderData(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, VastReaderData.class);
    }
}
