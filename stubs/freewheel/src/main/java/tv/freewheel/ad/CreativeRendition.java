// Stand-in for the FreeWheel AdManager SDK's creative rendition (the SDK is not served): the rendition's
// primary asset under the SDK build's minified names, as the code reads them (m = asset, g = its URL).
package tv.freewheel.ad;

public class CreativeRendition {

    public Asset m;

    public static class Asset {
        public String g;

        public Asset(String url) {
            g = url;
        }
    }
}
