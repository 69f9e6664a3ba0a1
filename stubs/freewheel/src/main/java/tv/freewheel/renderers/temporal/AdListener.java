// Stand-in for the FreeWheel SDK's renderer listener (the SDK is not served); members keep the SDK
// build's minified names, as the code calls them: a = its logger, b = an ad error, c = the ad loaded.
package tv.freewheel.renderers.temporal;

import tv.freewheel.utils.Logger;

public interface AdListener {

    Logger a = Logger.getLogger("AdListener", true);

    void b(String errorCode, String message);

    void c();
}
