/*
 * Stand-in for the properties service's version documents, part of the backend replacement (see
 * BackendServer): GET /properties/v1/find/{set}?key=checkVersion.{device} answers the document
 * {device, min, actual, blocked, whitelist} held under that set and key in data/version.json.
 * Other keys are left to the other routes; an unknown checkVersion key gives 404.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VersionRoutes implements BackendServer.Route {

    private static final String PATH = "/properties/v1/find/";
    private static final String KEY = "checkVersion.";

    @Override
    public JsonElement handle(BackendServer.Request request) {
        String key = request.param("key");
        if (!request.path.startsWith(PATH) || key == null || !key.startsWith(KEY)) {
            return null;
        }
        String set = request.path.substring(PATH.length());
        JsonObject documents = request.data.getAsJsonObject("version").getAsJsonObject(set);
        JsonElement document = documents == null ? null : documents.get(key);
        if (document == null) {
            throw new BackendServer.Status(404, "no version document " + key + " in " + set);
        }
        return document;
    }
}
