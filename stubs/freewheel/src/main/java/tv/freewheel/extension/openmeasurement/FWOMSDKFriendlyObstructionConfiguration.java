// Stand-in for the FreeWheel SDK's Open Measurement friendly obstruction (the SDK is not served): a view
// over the ad that measurement should not count as hiding it.
package tv.freewheel.extension.openmeasurement;

import android.view.View;

public class FWOMSDKFriendlyObstructionConfiguration {

    public final View view;

    public FWOMSDKFriendlyObstructionConfiguration(View view) {
        this.view = view;
    }
}
