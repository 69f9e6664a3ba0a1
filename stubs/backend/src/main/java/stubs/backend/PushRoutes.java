/*
 * Part of the stand-in for the app's backend (see BackendServer): the push SDK's services (device
 * API, in-app, inbox and customer), for the applications of data/push.json, named by each
 * request's "appKey" header (401 for an unknown one). What the SDK sends is kept in memory per
 * application and answered from: devices and their status, device topics, events, customer fields
 * and channels, inbox statuses and last access, in-app campaign requests. The catalogue (topics,
 * in-app campaigns and topics, the notifications sent to every inbox) comes from the data file.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushRoutes implements BackendServer.Route {

    private static final Pattern EVENT = Pattern.compile("/v1/event/\\w+|/v2/push/event/\\w+|/v2/inapp/event/\\w+");
    private static final Pattern CAMPAIGN = Pattern.compile("/v2/inapp/campaign/([^/]+)");
    private static final Pattern CONTENT = Pattern.compile("/v2/inapp/content/([^/]+)\\.html");
    private static final Pattern NOTIFICATION = Pattern.compile("/v1/notification/(\\d+)");
    private static final Set<String> PATHS = Set.of("/v1/application/all", "/v1/device", "/v1/device/topics",
            "/v1/notification", "/v1/counters", "/v1/auth/webhook", "/v2/inapp/topic",
            "/v2/customer", "/v2/customer/field", "/v2/customer/link");

    /** What one application was sent. */
    private static final class App {
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, Set<String>> topics = new HashMap<>();
        final List<JsonObject> events = new ArrayList<>();
        final Map<String, Integer> campaignRequests = new HashMap<>();
        final Map<String, JsonObject> customers = new HashMap<>();
        final Map<String, Map<Integer, String>> inboxStatus = new HashMap<>();
        final Map<String, String> lastAccess = new HashMap<>();
        String token;
    }

    private final Map<String, App> apps = new HashMap<>();

    /** The events an application was sent at [path] (e.g. "/v1/event/push"), oldest first. */
    public synchronized List<JsonObject> events(String appKey, String path) {
        return app(appKey).events.stream().filter(e -> e.get("path").getAsString().equals(path))
                .map(e -> e.getAsJsonObject("body")).toList();
    }

    /** How many times an application asked for the in-app campaign [tag]. */
    public synchronized int campaignRequests(String appKey, String tag) {
        return app(appKey).campaignRequests.getOrDefault(tag, 0);
    }

    @Override
    public synchronized JsonElement handle(BackendServer.Request r) {
        String path = r.path;
        Matcher m;
        if ((m = CONTENT.matcher(path)).matches()) {
            return new JsonPrimitive(string(campaign(r, m.group(1)), "html"));
        }
        boolean event = EVENT.matcher(path).matches();
        Matcher campaign = CAMPAIGN.matcher(path);
        Matcher notification = NOTIFICATION.matcher(path);
        if (!PATHS.contains(path) && !event && !campaign.matches() && !notification.matches()) {
            return null;
        }
        JsonObject push = r.data.getAsJsonObject("push");
        String appKey = r.header("appKey");
        JsonObject application = appKey == null ? null : push.getAsJsonObject("applications").getAsJsonObject(appKey);
        if (application == null) {
            throw new BackendServer.Status(401, "appKey not valid");
        }
        App app = app(appKey);
        JsonObject body = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        if (event) {
            JsonObject record = new JsonObject();
            record.addProperty("path", path);
            record.add("body", body);
            app.events.add(record);
            return new JsonObject();
        }
        if (campaign.matches()) {
            app.campaignRequests.merge(campaign.group(1), 1, Integer::sum);
            return JsonParser.parseString(campaign(r, campaign.group(1)).toString().replace("{base}", r.baseUrl));
        }
        if (path.equals("/v1/application/all")) {
            return application;
        }
        if (path.startsWith("/v1/device")) {
            return device(r, app, body, push);
        }
        if (path.equals("/v2/inapp/topic")) {
            JsonObject topics = new JsonObject();
            topics.add("topics", push.getAsJsonObject("inapp").getAsJsonArray("topics"));
            return topics;
        }
        if (path.startsWith("/v2/customer")) {
            return customer(r, app, body);
        }
        if (path.equals("/v1/auth/webhook")) {
            if (body.size() == 0) {
                throw new BackendServer.Status(401, "no auth data");
            }
            app.token = UUID.randomUUID().toString();
            JsonObject token = new JsonObject();
            token.addProperty("token", app.token);
            return token;
        }
        if ("webhook".equals(string(application, "inboxAuthMode"))
                && (app.token == null || !("Bearer " + app.token).equals(r.header("Authorization")))) {
            throw new BackendServer.Status(401, "token not valid");
        }
        String externalId = required(r.param("externalId"), "externalId");
        Map<Integer, String> statuses = app.inboxStatus.computeIfAbsent(externalId, k -> new HashMap<>());
        JsonArray sent = push.getAsJsonArray("inbox");
        if (path.equals("/v1/counters")) {
            return counters(sent, statuses, app.lastAccess.get(externalId));
        }
        if (r.method.equals("PUT")) {
            String status = required(string(body, "status"), "status");
            if (!notification.matches()) {
                body.getAsJsonArray("sendingIds").forEach(id -> statuses.put(id.getAsInt(), status));
                return new JsonObject();
            }
            statuses.put(Integer.parseInt(notification.group(1)), status);
        }
        if (notification.matches()) {
            for (JsonElement item : sent) {
                if (item.getAsJsonObject().get("sendingId").getAsString().equals(notification.group(1))) {
                    return notification(item.getAsJsonObject(), statuses, externalId);
                }
            }
            throw new BackendServer.Status(404, "no notification " + notification.group(1));
        }
        return inbox(r, app, sent, statuses, externalId);
    }

    private synchronized App app(String appKey) {
        return apps.computeIfAbsent(appKey, k -> new App());
    }

    private static JsonObject campaign(BackendServer.Request r, String tag) {
        for (JsonElement campaign : r.data.getAsJsonObject("push").getAsJsonObject("inapp").getAsJsonArray("campaigns")) {
            if (tag.equals(campaign.getAsJsonObject().getAsJsonObject("schema").get("code").getAsString())) {
                return campaign.getAsJsonObject();
            }
        }
        throw new BackendServer.Status(404, "no campaign " + tag);
    }

    private static JsonElement device(BackendServer.Request r, App app, JsonObject body, JsonObject push) {
        if (r.path.equals("/v1/device") && r.method.equals("POST")) {
            JsonObject device = body.deepCopy();
            device.addProperty("deviceId", UUID.randomUUID().toString());
            if (!device.has("enabled")) {
                device.addProperty("enabled", true);
            }
            app.devices.put(device.get("deviceId").getAsString(), device);
            return device;
        }
        String id = required(r.method.equals("GET") ? r.param("deviceId") : string(body, "deviceId"), "deviceId");
        JsonObject device = app.devices.get(id);
        if (device == null) {
            throw new BackendServer.Status(404, "no device " + id);
        }
        if (r.path.equals("/v1/device")) {
            if (r.method.equals("PUT")) {
                body.entrySet().forEach(entry -> device.add(entry.getKey(), entry.getValue()));
            }
            return device;
        }
        Set<String> topics = app.topics.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if (!r.method.equals("GET")) {
            List<String> codes = new ArrayList<>();
            body.getAsJsonArray("topics").forEach(code -> codes.add(code.getAsString()));
            if (r.method.equals("POST")) {
                topics.addAll(codes);
            } else {
                topics.removeAll(codes);
            }
        }
        JsonArray list = new JsonArray();
        for (String code : topics) {
            JsonObject topic = new JsonObject();
            topic.addProperty("code", code);
            topic.addProperty("name", code);
            for (JsonElement known : push.getAsJsonArray("topics")) {
                if (code.equals(string(known.getAsJsonObject(), "code"))) {
                    topic.addProperty("name", string(known.getAsJsonObject(), "name"));
                }
            }
            topic.addProperty("subscribed", true);
            topic.addProperty("visible", true);
            list.add(topic);
        }
        JsonObject answer = new JsonObject();
        answer.add("topics", list);
        return answer;
    }

    private static JsonObject customer(BackendServer.Request r, App app, JsonObject body) {
        String code = required(r.method.equals("GET") ? r.param("externalCode") : string(body, "externalCode"), "externalCode");
        JsonObject customer = app.customers.computeIfAbsent(code, k -> {
            JsonObject created = new JsonObject();
            created.addProperty("externalCode", k);
            created.add("fields", new JsonObject());
            created.add("channels", new JsonArray());
            return created;
        });
        JsonObject fields = customer.getAsJsonObject("fields");
        if (r.path.equals("/v2/customer/link")) {
            JsonPrimitive channel = new JsonPrimitive(required(string(body, "channel"), "channel"));
            customer.getAsJsonArray("channels").remove(channel);
            if (r.method.equals("POST")) {
                customer.getAsJsonArray("channels").add(channel);
            }
            return customer;
        }
        if (r.path.equals("/v2/customer")) {
            return customer;
        }
        JsonObject answer = new JsonObject();
        if (r.method.equals("GET")) {
            String names = r.param("fields");
            JsonObject asked = new JsonObject();
            for (String name : names == null || names.isEmpty() ? fields.keySet().toArray(new String[0]) : names.split(",")) {
                asked.add(name, fields.get(name));
            }
            answer.add("fields", asked);
            return answer;
        }
        if (r.method.equals("PUT")) {
            body.getAsJsonObject("fields").entrySet().forEach(entry -> fields.add(entry.getKey(), entry.getValue()));
        } else {
            body.getAsJsonArray("fields").forEach(name -> fields.remove(name.getAsString()));
        }
        answer.add("fields", fields);
        return answer;
    }

    private static JsonObject inbox(BackendServer.Request r, App app, JsonArray sent, Map<Integer, String> statuses, String externalId) {
        String status = r.param("status");
        List<String> wanted = status == null ? List.of("sent", "click") : Arrays.asList(status.split(","));
        String from = r.param("dateFrom");
        String to = r.param("dateTo");
        JsonArray matching = new JsonArray();
        for (JsonElement item : sent) {
            JsonObject notification = notification(item.getAsJsonObject(), statuses, externalId);
            String sentAt = string(notification, "sentAt");
            if (wanted.contains(string(notification, "status")) && (from == null || sentAt.compareTo(from) >= 0)
                    && (to == null || sentAt.compareTo(to) <= 0)) {
                matching.add(notification);
            }
        }
        int page = r.intParam("page", 0);
        int size = r.intParam("pageSize", 10);
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            items.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lastAccess", app.lastAccess.getOrDefault(externalId, Instant.EPOCH.toString()));
        answer.addProperty("count", matching.size());
        answer.addProperty("pageSize", size);
        answer.addProperty("numPage", page);
        answer.add("notifications", items);
        app.lastAccess.put(externalId, Instant.now().toString());
        return answer;
    }

    private static JsonObject notification(JsonObject sent, Map<Integer, String> statuses, String externalId) {
        JsonObject notification = sent.deepCopy();
        notification.addProperty("id", externalId + "-" + sent.get("sendingId").getAsInt());
        notification.addProperty("externalId", externalId);
        notification.addProperty("status", statuses.getOrDefault(sent.get("sendingId").getAsInt(), "sent"));
        return notification;
    }

    private static JsonObject counters(JsonArray sent, Map<Integer, String> statuses, String lastAccess) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement item : sent) {
            counts.merge(statuses.getOrDefault(item.getAsJsonObject().get("sendingId").getAsInt(), "sent"), 1, Integer::sum);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sent", sent.size());
        answer.addProperty("click", counts.getOrDefault("click", 0));
        answer.addProperty("deleted", counts.getOrDefault("deleted", 0));
        JsonObject unread = new JsonObject();
        unread.addProperty("count", counts.getOrDefault("sent", 0));
        unread.addProperty("lastAccess", lastAccess == null ? Instant.EPOCH.toString() : lastAccess);
        answer.add("unread", unread);
        return answer;
    }

    private static String required(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new BackendServer.Status(400, "missing " + name);
        }
        return value;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
