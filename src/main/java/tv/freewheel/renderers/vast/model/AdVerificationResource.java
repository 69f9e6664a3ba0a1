/*
 * Base holder for an ad verification resource's URL and API framework, both starting empty and
 * printed as an indented block.
 */
package tv.freewheel.renderers.vast.model;

public abstract class AdVerificationResource {
    public String resourceUrl = "";
    public String apiFramework = "";

    @Override
    public String toString() {
        return "\n\t\t\t\t\t[AdVerificationResource\n\t\t\t\t\t\tresourceURL=" + this.resourceUrl
                + "\n\t\t\t\t\t\tapiFramework=" + this.apiFramework + "]";
    }
}
