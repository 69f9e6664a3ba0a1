// Stand-in for the FreeWheel AdManager SDK's constants (the SDK is not served).
package tv.freewheel.ad.interfaces;

public interface IConstants {

    enum VideoState { PLAYING, PAUSED, STOPPED, COMPLETED }

    enum ActivityState { STARTED, RESTARTED, PAUSED, RESUMED, STOPPED }

    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL, PAUSE_MIDROLL, OVERLAY, DISPLAY }
}
