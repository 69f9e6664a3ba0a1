package androidx.core.view;

import android.util.Log;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaState;
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;

import io.reactivex.SingleEmitter;

/**
 * Minifier helper: the Adobe callbacks built by id. 11 hands the Experience Cloud id to the Single's
 * emitter it wraps; 13 is the Omniture media state callback of one item's data, which logs each state.
 */
public final class a_2 implements AdobeCallback<Object>, Media.MediaCallback<Object> {

    private final Object data;
    private final int classId;

    public a_2(Object data, int classId) {
        this.data = data;
        this.classId = classId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object value) {
        if (classId == 11) {
            ((SingleEmitter<Object>) data).onSuccess(value);
        } else if (value instanceof MediaState) {
            Log.i("OmnitureTracker", "media state " + ((MediaState) value).mediaEvent + " of " + ((OmnitureData) data).mediaId);
        }
    }
}
