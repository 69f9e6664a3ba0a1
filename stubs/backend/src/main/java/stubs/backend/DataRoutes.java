/*
 * Part of the stand-in for the app's backend (see BackendServer): the radio CMS, the properties
 * service, the settings documents and the live-signal documents Firestore serves, answered from
 * the data files (stations, programs, sections, audios, news, schedule, live, properties,
 * settings, urls). A "{base}" in the data becomes this server's address, so the URLs the
 * properties hand out point back at it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DataRoutes implements BackendServer.Route {

    private static final Pattern PROGRAM = Pattern.compile("/cmsradios/v1/programs/([^/]+)(/sections(?:/([^/]+))?)?");
    private static final Pattern PLAYER = Pattern.compile("/cmsradios/v1/audios/([^/]+)/player");
    private static final Pattern NEWS_BLOCK = Pattern.compile("/news/v1/blocks/([^/]+)");
    private static final Pattern NEWS_FEED = Pattern.compile("/news/v1/feeds/([^/]+)");
    private static final Pattern SEARCH = Pattern.compile("/search/v1/(programs|audios|news)");
    private static final Pattern DOCUMENT = Pattern.compile("/firestore/([^/]+)/([^/]+)");
    private static final Pattern SETTING = Pattern.compile("/settings/v1/([^/]+)");

    /** Hits registered per path, for the URL-hit endpoint. */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    @Override
    public JsonElement handle(BackendServer.Request request) {
        JsonElement answer = answer(request);
        return answer == null ? null : JsonParser.parseString(answer.toString().replace("{base}", request.baseUrl));
    }

    private JsonElement answer(BackendServer.Request r) {
        String path = r.path;
        Matcher m;
        if (path.equals("/properties/v1/find/radio-properties")) {
            return found(r.data.getAsJsonObject("properties").get(required(r, "key")), "property " + r.param("key"));
        }
        if (path.equals("/cmsradios/v1/live")) {
            return found(r.data.getAsJsonObject("live").get(required(r, "stationId")), "live signal of " + r.param("stationId"));
        }
        if ((m = DOCUMENT.matcher(path)).matches()) {
            JsonElement collection = r.data.get(m.group(1));
            return found(collection != null && collection.isJsonObject() ? collection.getAsJsonObject().get(m.group(2)) : null, "document " + path);
        }
        if (path.equals("/cmsradios/v1/url")) {
            String href = required(r, "href");
            // the page of the site's path; its href is the API link to the page's content
            return first(r.data.getAsJsonArray("urls"), url -> href.equals(string(url, "url")), "page " + href);
        }
        if (path.equals("/cmsradios/v1/stations")) {
            return stations(r);
        }
        if (path.equals("/cmsradios/v1/programs")) {
            String stationId = r.param("stationId");
            String types = r.param("types");
            boolean highlighted = "true".equals(r.param("showHighlighted"));
            return filter(r.data.getAsJsonArray("programs"), program ->
                    (stationId == null || contains(program.get("stationIds"), stationId))
                            && (types == null || List.of(types.split(",")).contains(string(program, "type")))
                            && (!highlighted || program.has("highlighted") && program.get("highlighted").getAsBoolean()));
        }
        if ((m = PROGRAM.matcher(path)).matches()) {
            String programId = m.group(1);
            JsonObject program = first(r.data.getAsJsonArray("programs"), p -> programId.equals(string(p, "programId")), "program " + programId);
            if (m.group(2) == null) {
                return program;
            }
            JsonArray sections = filter(r.data.getAsJsonArray("sections"), s -> programId.equals(string(s, "programId")));
            String sectionId = m.group(3);
            return sectionId == null ? sections : first(sections, s -> sectionId.equals(string(s, "sectionId")), "section " + sectionId);
        }
        if (path.equals("/cmsradios/v1/audios")) {
            String programId = r.param("programId");
            String sectionId = r.param("sectionId");
            String stationId = r.param("stationId");
            String types = r.param("types");
            return page(r, filter(r.data.getAsJsonArray("audios"), audio ->
                    (programId == null || programId.equals(string(audio, "programId")))
                            && (sectionId == null || sectionId.equals(string(audio, "sectionId")))
                            && (stationId == null || contains(audio.get("stationIds"), stationId))
                            && (types == null || List.of(types.split(",")).contains(string(audio, "audioType")))));
        }
        if ((m = PLAYER.matcher(path)).matches()) {
            String audioId = m.group(1);
            return player(first(r.data.getAsJsonArray("audios"), a -> audioId.equals(string(a, "id")), "audio " + audioId));
        }
        if (path.equals("/news/v1/menu")) {
            return r.data.getAsJsonObject("news").get("menu");
        }
        if ((m = NEWS_BLOCK.matcher(path)).matches()) {
            String id = m.group(1);
            return first(r.data.getAsJsonObject("news").getAsJsonArray("blocks"), b -> id.equals(string(b, "id")), "news block " + id);
        }
        if ((m = NEWS_FEED.matcher(path)).matches()) {
            String id = m.group(1);
            JsonObject news = r.data.getAsJsonObject("news");
            JsonObject feed = first(news.getAsJsonArray("feeds"), f -> id.equals(string(f, "id")), "news feed " + id).deepCopy();
            JsonArray ids = feed.getAsJsonArray("items");
            JsonObject items = page(r, filter(news.getAsJsonArray("items"), item -> ids.contains(item.get("id"))));
            feed.add("items", items.get("items"));
            return feed;
        }
        if (path.equals("/search/v1/all")) {
            String text = required(r, "text");
            int max = r.intParam("maxResults", 3);
            JsonObject all = new JsonObject();
            all.add("PROGRAMS", limit(search(r, "programs", text), max));
            all.add("AUDIOS", limit(search(r, "audios", text), max));
            all.add("NEWS", limit(search(r, "news", text), max));
            return all;
        }
        if ((m = SEARCH.matcher(path)).matches()) {
            return page(r, search(r, m.group(1), required(r, "text")));
        }
        if (path.equals("/cmsradios/v1/schedule")) {
            return schedule(r);
        }
        if ((m = SETTING.matcher(path)).matches()) {
            return found(r.data.getAsJsonObject("settings").get(m.group(1)), "setting " + m.group(1));
        }
        if (path.startsWith("/hits/")) {
            JsonObject hit = new JsonObject();
            hit.addProperty("url", path);
            hit.addProperty("hits", hits.merge(path, 1, Integer::sum));
            return hit;
        }
        return null;
    }

    /** The stations, the nearest first when the request gives a latitude and longitude. */
    private static JsonArray stations(BackendServer.Request r) {
        JsonArray stations = r.data.getAsJsonArray("stations").deepCopy();
        String lat = r.param("lat");
        String lon = r.param("lon");
        if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
            return stations;
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lon);
        List<JsonElement> sorted = new ArrayList<>(stations.asList());
        sorted.sort(Comparator.comparingDouble(s -> distance(latitude, longitude,
                s.getAsJsonObject().get("lat").getAsDouble(), s.getAsJsonObject().get("lon").getAsDouble())));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return answer;
    }

    /** Great-circle distance in kilometres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The days of the schedule with the broadcasts of every station or of the one asked for. */
    private static JsonArray schedule(BackendServer.Request r) {
        String stationId = r.param("stationId");
        JsonArray days = new JsonArray();
        for (JsonElement element : r.data.getAsJsonArray("schedule")) {
            JsonObject day = element.getAsJsonObject().deepCopy();
            day.add("broadcasts", filter(day.getAsJsonArray("broadcasts"), b ->
                    !b.has("stationId") || b.get("stationId").getAsString().equals(stationId)));
            days.add(day);
        }
        return days;
    }

    /** The player document of an audio. */
    private static JsonObject player(JsonObject audio) {
        JsonObject player = new JsonObject();
        player.addProperty("type", "audio");
        player.addProperty("subtype", string(audio, "audioType"));
        player.addProperty("live", false);
        player.addProperty("autoplay", true);
        player.addProperty("download", audio.has("downloadable") && audio.get("downloadable").getAsBoolean());
        JsonObject source = new JsonObject();
        source.addProperty("src", string(audio, "src"));
        source.addProperty("type", "audio/mp3");
        JsonArray sources = new JsonArray();
        sources.add(source);
        player.add("sources", sources);
        player.add("duration", audio.get("duration"));
        player.add("audioId", audio.get("id"));
        player.add("title", audio.get("title"));
        player.add("links", new JsonArray());
        player.add("shareUrl", audio.get("shareUrl"));
        player.add("descripcion", audio.get("description"));
        if (audio.has("image")) {
            player.add("imgPoster", audio.getAsJsonObject("image").get("url"));
        }
        return player;
    }

    /** Search results of one type: the items whose name, title or description hold the text. */
    private static JsonArray search(BackendServer.Request r, String type, String text) {
        JsonArray source = switch (type) {
            case "programs" -> r.data.getAsJsonArray("programs");
            case "audios" -> r.data.getAsJsonArray("audios");
            default -> r.data.getAsJsonObject("news").getAsJsonArray("items");
        };
        String entityType = switch (type) {
            case "programs" -> "PROGRAM";
            case "audios" -> "AUDIO_CUT";
            default -> "WEBNEWS";
        };
        String needle = text.toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (JsonElement element : source) {
            JsonObject item = element.getAsJsonObject();
            boolean match = false;
            for (String field : new String[] {"name", "title", "description"}) {
                String value = string(item, field);
                match |= value != null && value.toLowerCase(Locale.ROOT).contains(needle);
            }
            if (match) {
                JsonObject result = new JsonObject();
                result.addProperty("entityType", entityType);
                result.add("item", item);
                results.add(result);
            }
        }
        return results;
    }

    /** One page of a list, as offset and size of the request give it (all of it by default). */
    private static JsonObject page(BackendServer.Request r, JsonArray all) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int size = Math.max(0, r.intParam("size", all.size()));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("offset", offset);
        page.addProperty("size", items.size());
        page.addProperty("totalElements", all.size());
        return page;
    }

    private static JsonObject limit(JsonArray all, int max) {
        JsonObject page = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(max, all.size()); i++) {
            items.add(all.get(i));
        }
        page.add("items", items);
        page.addProperty("offset", 0);
        page.addProperty("size", items.size());
        page.addProperty("totalElements", all.size());
        return page;
    }

    private static JsonArray filter(JsonArray all, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement element : all) {
            if (keep.test(element.getAsJsonObject())) {
                kept.add(element);
            }
        }
        return kept;
    }

    private static JsonObject first(JsonArray all, Predicate<JsonObject> match, String what) {
        for (JsonElement element : all) {
            if (match.test(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Status(404, "no " + what);
    }

    private static JsonElement found(JsonElement element, String what) {
        if (element == null) {
            throw new BackendServer.Status(404, "no " + what);
        }
        return element;
    }

    private static String required(BackendServer.Request r, String name) {
        String value = r.param(name);
        if (value == null) {
            throw new BackendServer.Status(400, "missing parameter " + name);
        }
        return value;
    }

    /** Whether a list of stations holds the station given; an empty list stands for every station. */
    private static boolean contains(JsonElement list, String value) {
        return list == null || list.getAsJsonArray().isEmpty() || list.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
