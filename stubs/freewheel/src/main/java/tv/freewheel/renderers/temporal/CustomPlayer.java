// Stand-in for the FreeWheel SDK's custom ad player interface (the SDK is not served); start, load and
// pause keep the SDK build's minified names (a, b, c), as the player implements them.
package tv.freewheel.renderers.temporal;

import android.view.View;

import java.util.List;

import tv.freewheel.ad.CreativeRendition;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

public interface CustomPlayer {

    View getAdView();

    List<FWOMSDKFriendlyObstructionConfiguration> getFriendlyObstructions();

    /** Starts the rendition. */
    void a(CreativeRendition creativeRendition);

    /** Loads the rendition. */
    void b(CreativeRendition creativeRendition);

    /** Pauses (true) or resumes (false). */
    void c(boolean pause);

    double getDuration();

    double getPlayheadTime();

    void setVolume(float volume);

    void stop();
}
