// Stand-in for the FreeWheel AdManager SDK's ad context (the SDK is not served); the SDK hands it in.
// Its members keep the SDK build's minified names, as the code calls them.
package tv.freewheel.ad.interfaces;

public interface IAdContext {

    /** Tells the ad context the host activity's state. */
    void d(IConstants.ActivityState state);

    /** Tells the ad context the content video's state. */
    void p(IConstants.VideoState state);

    void dispose();
}
