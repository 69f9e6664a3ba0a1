// Stand-in for the FreeWheel AdManager SDK's ad slot (the SDK is not served); the SDK hands it in.
package tv.freewheel.ad.interfaces;

public interface ISlot {

    /** The slot's time position class (minified name, as the code calls it). */
    IConstants.TimePositionClass y();

    void pause();

    void resume();

    void stop();
}
