package com.dorroria.europafmradio.metrics.launch;

import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmLaunchMetadata;
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO;
import com.dorroria.shared.metrics.launch.ConsentMgr;

import io.reactivex.functions.BiFunction;

/**
 * Merges the new-session flag and advertising id into one launch metadata builder.
 */
public final class LaunchMetadataCombiner implements BiFunction<Boolean, AdvertisingIdBO, EuropaFmLaunchMetadata.Builder> {
    public final EuropaFMLaunchMgr launchMgr;

    public LaunchMetadataCombiner(EuropaFMLaunchMgr launchMgr) {
        this.launchMgr = launchMgr;
    }

    @Override
    public final EuropaFmLaunchMetadata.Builder apply(Boolean consent, AdvertisingIdBO advertisingIdBO) {
        // Both casts throw ClassCastException on other types, and a null Boolean throws
        // NullPointerException when unboxed.
        boolean newSession = (Boolean) consent;
        AdvertisingIdBO advertisingId = (AdvertisingIdBO) advertisingIdBO;
        EuropaFMLaunchMgr mgr = launchMgr;

        EuropaFmLaunchMetadata.Builder builder = new EuropaFmLaunchMetadata.Builder(mgr.appName, mgr.appVersion);
        builder.setNewSession(newSession);
        builder.setAdvertisingId(advertisingId.advertisingId);
        EuropaFMLaunchMgr.Companion.getClass();
        // Consent comes from ConsentMgr's static state at call time, not from either argument.
        builder.updateDmpConsent(ConsentMgr.consentGiven);
        // The builder itself is returned, not built metadata.
        return builder;
    }
}
