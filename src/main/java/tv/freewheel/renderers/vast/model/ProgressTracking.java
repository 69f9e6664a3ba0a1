/*
 * Tracking event that also stores an offset attribute, read after the inherited fields.
 */
package tv.freewheel.renderers.vast.model;

import org.w3c.dom.Element;

public class ProgressTracking extends Tracking {
    public String offset;

    @Override
    public final Tracking copy() throws CloneNotSupportedException {
        // The cast throws ClassCastException unless the parent's copy returns a ProgressTracking.
        return (ProgressTracking) super.copy();
    }

    @Override
    public final void parseElement(Element element) {
        super.parseElement(element);
        this.offset = element.getAttribute("offset");
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to copy rather than super.clone, so both paths share one routine.
        return (ProgressTracking) super.copy();
    }

    @Override
    public final String toString() {
        return "[Tracking " + super.toString() + " event=" + this.event + " skipoffset=" + this.offset + "]";
    }
}
