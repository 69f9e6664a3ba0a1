/*
 * Prints a media file tagged as an interactive creative, with variableDuration fixed false.
 */
package tv.freewheel.renderers.vast.model;

public class FWVastInteractiveCreativeFile extends MediaFile {
    @Override
    public final String toString() {
        return "[InteractiveCreativeFile " + super.toString() + " variableDuration=false]";
    }
}
