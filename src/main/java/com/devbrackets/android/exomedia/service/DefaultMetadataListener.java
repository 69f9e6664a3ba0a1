/*
 * Turns ID3 metadata from the player into advertisement, live and program-change callbacks.
 * onMetadata reads the first text or custom entry and strips a marker from it. It then
 * Base64-decodes, URL-decodes and parses the rest into GPIMetadata with the shared gson.
 * latestTimestamp drops ids that aren't newer, and currentType drops a repeat of the action
 * already in force; a message carrying the SCTE35 marker bypasses both. Accepted events reach a(),
 * b() or c() through the on* methods.
 */
package com.devbrackets.android.exomedia.service;

import android.text.TextUtils;
import android.util.Base64;

import com.devbrackets.android.exomedia.core.listener.MetadataListener;
import com.devbrackets.android.exomedia.data.GPIMetadata;
import com.google.android.exoplayer2.CustomEntry;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class DefaultMetadataListener implements MetadataListener {

    public void onProgramChange(String address) { b(address); }
    public void onAdvertisement(double duration) { a(duration); }
    public void onLiveStart() { c(); }

    // What a subclass gives: a() an advertisement of the given seconds, b() a program change with
    // its signal, c() the return to live.
    public abstract void a(double duration);
    public abstract void b(String address);
    public abstract void c();

    // The service forces these events (FORCE_ADV, FORCE_LIVE) under these names.
    public void onAdBreak(double duration) { onAdvertisement(duration); }
    public void onLive() { onLiveStart(); }

    /**
     * Must be non-null before a plain (non-SCTE35) message with an action arrives, because it is
     * compared with equals.
     */
    public String currentType;
    public long latestTimestamp;
    /**
     * Must be set before a marked entry arrives, since a null parser throws outside the caught
     * exceptions.
     */
    public Gson gson;

    // A subclass sets its starting state through these names.
    public long getA() { return latestTimestamp; }
    public void setA(long value) { latestTimestamp = value; }
    public Gson getB() { return gson; }
    public void setB(Gson value) { gson = value; }
    public String getC() { return currentType; }
    public void setC(String value) { currentType = value; }

    @Override
    public final void onMetadata(Metadata metadata) {
        if (metadata == null) return;

        String firstItem = "";
        final String trigger = "abracadabra";
        final String triggerType = "abracadabraSCTE35";

        // Only the first text frame or custom entry is read. A text frame with an empty value
        // falls back to its description.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof TextInformationFrame) {
                TextInformationFrame textInformationFrame = (TextInformationFrame) entry;
                if (TextUtils.isEmpty(textInformationFrame.value) && !TextUtils.isEmpty(textInformationFrame.description)) {
                    firstItem = textInformationFrame.description;
                } else {
                    firstItem = textInformationFrame.value;
                }
                break;
            } else if (entry instanceof CustomEntry) {
                firstItem = entry.toString();
                break;
            }
        }

        if (firstItem.contains(trigger)) {
            String payload = firstItem.replace(trigger, "");

            GPIMetadata gpi = null;
            boolean punctual = false;

            // The SCTE35 marker contains the plain one, so the payload is rebuilt by stripping the
            // longer marker. Example: abracadabraSCTE35XYZ becomes SCTE35XYZ above, then XYZ here,
            // with punctual set.
            if (firstItem.contains(triggerType)) {
                payload = firstItem.replace(triggerType, "");
                punctual = true;
            }

            byte[] metaBytes;
            try {
                metaBytes = Base64.decode(payload, Base64.DEFAULT);
                if (metaBytes == null) return;
            } catch (Exception e) {
                return;
            }

            try {
                // Any decode or parse failure leaves gpi null, which the check below turns into a
                // return.
                final String jsonString = URLDecoder.decode(new String(metaBytes, "UTF-8"), "UTF-8");

                gpi = gson.fromJson(jsonString, GPIMetadata.class);
            } catch (UnsupportedEncodingException | JsonSyntaxException | IllegalArgumentException ignored) {
            }

            long id;
            // Example: with latestTimestamp 100, a plain message with id 100 returns and id 101
            // moves it to 101. An SCTE35 message with id 90 goes on and leaves it at 100.
            if (gpi != null && (id = gpi.getId()) > latestTimestamp) {
                latestTimestamp = id;
            } else if (gpi == null || !punctual) {
                return;
            }

            // A non-empty action other than the three below changes nothing.
            if (!TextUtils.isEmpty(gpi.getAction()) && (punctual || !currentType.equals(gpi.getAction()))) {
                // advertisement
                if (gpi.getAction().equals("TYPE_ADV")) {
                    // A zero-length advertisement neither fires nor updates currentType.
                    if (gpi.getTimeads() != 0) {
                        currentType = gpi.getAction();
                        onAdvertisement(gpi.getTimeads());
                    }
                    return;
                }

                // live
                if (gpi.getAction().equals("TYPE_LIVE")) {
                    currentType = gpi.getAction();
                    onLiveStart();
                    return;
                }

                // program query
                if (gpi.getAction().equals("CHANGE_PROGRAM")) {
                    if (punctual || !currentType.equals(gpi.getAction())) {
                        currentType = gpi.getAction();
                        onProgramChange(gpi.getSignal());
                    }
                    return;
                }

            }
        }
    }

    public interface GpiStates {
    }
}
