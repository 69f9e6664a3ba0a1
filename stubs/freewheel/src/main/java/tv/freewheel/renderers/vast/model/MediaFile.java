// Stand-in for the FreeWheel SDK's VAST media file model (the SDK is not served).
package tv.freewheel.renderers.vast.model;

public class MediaFile {

    public String url = "";

    @Override
    public String toString() {
        return "url=" + url;
    }
}
