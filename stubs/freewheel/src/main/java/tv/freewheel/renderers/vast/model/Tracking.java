// Stand-in for the FreeWheel SDK's VAST tracking model (the SDK is not served): one tracking URL and its event.
package tv.freewheel.renderers.vast.model;

import org.w3c.dom.Element;

public class Tracking implements Cloneable {

    public String event = "";
    public String url = "";

    public Tracking copy() throws CloneNotSupportedException {
        return (Tracking) super.clone();
    }

    public void parseElement(Element element) {
        event = element.getAttribute("event");
        url = element.getTextContent().trim();
    }

    @Override
    public String toString() {
        return "url=" + url;
    }
}
