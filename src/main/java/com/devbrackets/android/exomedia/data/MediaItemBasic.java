/*
 * Describes one playable media item with public fields for URLs, DRM data, flags and a duration
 * string, and carries it between Android components through Parcel or Java serialization.
 * getDurationSeconds turns the duration string into seconds, and the short accessor names map onto
 * the same fields. writeToParcel and CREATOR must stay in step: they write and read the same
 * fields in the same fixed order, and any field added to one has to be added to the other at the
 * matching position.
 */
package com.devbrackets.android.exomedia.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.omniture.OmnitureTrackableMedia;

import java.io.Serializable;

public class MediaItemBasic implements Parcelable, Serializable, OmnitureTrackableMedia {
    public String id;
    public String title;
    public String alternateUrl;
    public String url;
    public String imageUrl;
    public String posterUrl;
    public boolean downloadable;
    public boolean cacheable;
    public String drmLicenseUrl;
    public byte[] drmData;
    public boolean trackable;
    public boolean playFromOffline;
    public boolean showControls;
    public String duration;
    public String extraInfo;
    public boolean liveContent;
    public float playbackSpeed;
    public String subtitleUrl;
    public boolean selected;

    /**
     * Both constructors that take arguments set showControls true. The empty one leaves every flag
     * false and playbackSpeed at 0, which the Parcel reader then overwrites.
     */
    public MediaItemBasic(String id, String url, String imageUrl) {
        this.id = id;
        this.url = url;
        this.imageUrl = imageUrl;

        playFromOffline = false;
        showControls = true;
    }

    public MediaItemBasic(String id, String title, String url, String imageUrl, String duration) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.duration = duration;

        playFromOffline = false;
        showControls = true;
    }

    public MediaItemBasic() { }

    /**
     * Parses duration as a float number of seconds, so "682" gives 682.0. A null duration gives 0.
     * Text that does not parse, such as "abc", is logged with the item id and also gives 0.
     */
    public final float getDurationSeconds() {
        float result = 0;
        if (duration != null) {
            try {
                result = Float.valueOf(duration);
            } catch (Exception e) {
                Log.e("MediaItemBasic", "Duration value not valid: " + duration + " for videoId: " + id, e);
            }
        }
        return result;
    }

    // The names the service, the plugins and the app read and set the item by: b the title, c its
    // subtitle, e the media URL, f the artwork, i live content (as trackable), j live content
    // restarted from the beginning, a() the duration in seconds.
    public final float a() { return getDurationSeconds(); }
    public final float durationInSeconds() { return getDurationSeconds(); }
    public final boolean isLive() { return trackable; }
    public final String getIdVideo() { return id; }
    public final String getB() { return title; }
    public final void setB(String value) { title = value; }
    public final String getC() { return extraInfo; }
    public final void setC(String value) { extraInfo = value; }
    public final String getE() { return url; }
    public final void setE(String value) { url = value; }
    public final String getF() { return imageUrl; }
    public final void setF(String value) { imageUrl = value; }
    public final boolean getI() { return trackable; }
    public final void setI(boolean value) { trackable = value; }
    public final boolean getJ() { return liveContent; }
    public final void setJ(boolean value) { liveContent = value; }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; one mismatch shifts every
     * value read after it.
     */
    public static final Creator<MediaItemBasic> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            MediaItemBasic item = new MediaItemBasic();
            item.id = parcel.readString();
            item.title = parcel.readString();
            item.alternateUrl = parcel.readString();
            item.drmLicenseUrl = parcel.readString();
            item.url = parcel.readString();
            item.imageUrl = parcel.readString();
            // Booleans travel as one byte each, written as 1 for true; any non-zero byte reads
            // back as true.
            item.downloadable = parcel.readByte() != 0;
            item.cacheable = parcel.readByte() != 0;
            item.trackable = parcel.readByte() != 0;
            item.playFromOffline = parcel.readByte() != 0;
            item.showControls = parcel.readByte() != 0;
            item.posterUrl = parcel.readString();
            item.subtitleUrl = parcel.readString();
            item.duration = parcel.readString();
            item.extraInfo = parcel.readString();
            item.liveContent = parcel.readByte() != 0;
            item.playbackSpeed = parcel.readFloat();
            // The explicit length written before the array sizes this buffer, and readByteArray
            // then checks it against the length the Parcel stored with the bytes. For 3 DRM bytes
            // the stream holds 3, then 3 again with the bytes; both must agree or the read throws.
            byte[] drmBytes = new byte[parcel.readInt()];
            item.drmData = drmBytes;
            parcel.readByteArray(drmBytes);
            item.selected = parcel.readByte() != 0;
            return item;
        }

        @Override
        public final Object[] newArray(int size) {
            return new MediaItemBasic[size];
        }
    };

    /**
     * Creator boilerplate
     */
    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.alternateUrl);
        parcel.writeString(this.drmLicenseUrl);
        parcel.writeString(this.url);
        parcel.writeString(this.imageUrl);
        parcel.writeByte((byte) (this.downloadable ? 1 : 0));
        parcel.writeByte((byte) (this.cacheable ? 1 : 0));
        parcel.writeByte((byte) (this.trackable ? 1 : 0));
        parcel.writeByte((byte) (this.playFromOffline ? 1 : 0));
        parcel.writeByte((byte) (this.showControls ? 1 : 0));
        parcel.writeString(this.posterUrl);
        parcel.writeString(this.subtitleUrl);
        parcel.writeString(this.duration);
        parcel.writeString(this.extraInfo);
        parcel.writeByte((byte) (this.liveContent ? 1 : 0));
        parcel.writeFloat(this.playbackSpeed);
        // A null array is replaced on this object with an empty one, so the length prefix is 0 and
        // a reader always receives a non-null, possibly empty array.
        if(this.drmData == null) {
            this.drmData = new byte[0];
        }

        parcel.writeInt(this.drmData.length);
        parcel.writeByteArray(this.drmData);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
    }
}
