/*
 * Reads a verification resource from an XML DOM node: the trimmed text becomes the URL, and
 * attributes supply the API framework and type.
 */
package tv.freewheel.renderers.vast.model;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExecutableResource extends AdVerificationResource {
    public String type;

    public final void parseNode(Node node) {
        this.resourceUrl = node.getTextContent().trim();
        // The node must be an Element, since the cast fails otherwise.
        Element element = (Element) node;
        this.apiFramework = element.getAttribute("apiFramework");
        this.type = element.getAttribute("type");
    }

    @Override
    public final String toString() {
        return "\n\t\t\t\t\t[AdVerificationResource\n\t\t\t\t\t\tresourceURL=" + this.resourceUrl
                + "\n\t\t\t\t\t\tapiFramework=" + this.apiFramework
                + "\n\t\t\t\t\t\ttype=" + this.type + "]";
    }
}
