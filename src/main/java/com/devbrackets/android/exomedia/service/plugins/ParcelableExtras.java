package com.devbrackets.android.exomedia.service.plugins;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.velrilix.controlversion.library.entity.VersionControlResult;
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig;
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaDeviceAssetPlay;
import com.devbrackets.android.exomedia.plugins.launch.LaunchData;
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData;

import io.didomi.sdk.K5;
import io.didomi.sdk.models.InternalPurpose;
import io.didomi.sdk.o0;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.io.Serializable;

/**
 * Typed Bundle, Intent and Parcel lookups through the class-checked overloads, which exist only
 * from API 33. Each returns null when its key is absent.
 */
public abstract class ParcelableExtras {

    public static Object getPurpose(Bundle bundle) {
        return bundle.getParcelable("purpose", InternalPurpose.class);
    }

    public static Object getPurposeCategory(Bundle bundle) {
        return bundle.getParcelable("purpose_category", PurposeCategory.class);
    }

    /**
     * Reads the same "purpose" key as getPurpose, so both give the same value.
     */
    public static Object getPurposeData(Bundle bundle) {
        return bundle.getParcelable("purpose", InternalPurpose.class);
    }

    /**
     * Reads the "category" key, not "purpose_category" as getPurposeCategory does.
     */
    public static Object getCategoryData(Bundle bundle) {
        return bundle.getParcelable("category", PurposeCategory.class);
    }

    public static Object getDataProcessing(Bundle bundle) {
        return bundle.getParcelable("data_processing", o0.class);
    }

    public static Serializable getOpenSubscreen(Bundle bundle) {
        return bundle.getSerializable("OPEN_SUBSCREEN", K5.class);
    }

    /**
     * Same key as getCategoryData, so both give the same value.
     */
    public static Object getCategory(Bundle extras) {
        return extras.getParcelable("category", PurposeCategory.class);
    }

    public static Serializable getVersionControlResult(Intent extras) {
        return extras.getSerializableExtra("ARG_VERSION_CONTROL_RESULT", VersionControlResult.class);
    }

    public static Object readConvivaConfig(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, ConvivaConfig.class);
    }

    public static Object readLaunchData(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, LaunchData.class);
    }

    public static Object readConvivaDeviceAssetPlay(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, ConvivaDeviceAssetPlay.class);
    }

    public static Object readVastReaderData(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, VastReaderData.class);
    }
}
