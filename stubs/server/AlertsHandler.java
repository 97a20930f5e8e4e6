package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.java_websocket.WebSocket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alerts of the REST stand-in (rest/alerts, Retrofit 1 with Gson):
 * POST …/subscriber/{ian}/eventNotification/add {AlertConfig: AlertConfigBody} stores the alert under a new
 * id; POST …/eventNotification/{id} replaces it; DELETE …/eventNotification/{id} removes it (404 if the site
 * has no such alert). An alert needs a name and an event type (its trigger): 400 otherwise. A session that
 * does not hold the ian gets 403, none 401. Each change sends the site's ibpConfig (alertConfigList, in
 * IbpConfigTransport.AlertConfigurationTransport's names) to its sockets, with its cameraStatusList after it (the
 * app takes ibpConfig's cameras anew, without their state); ibpConfig goes with each login too (Area ibpConfig).
 * GET …/platform/eventTypes lists the event types of the app's alert triggers
 * (assets/sharedresources/alertConfigTriggerCategories.json, with the trouble categories that name theirs) as
 * EventTypeListResponse, the history's numbers: those of the events DashboardPush logs.
 */
public final class AlertsHandler implements HttpHandler, PushHandler.Area {

    public static final String PATTERN =
            "(/myingridStruts)?/rest/v13/(subscriber/\\d+/eventNotification(/|$)|platform/eventTypes)";
    private static final Pattern PATH = Pattern.compile(".*/subscriber/(\\d+)/eventNotification/(add|\\d+)$");

    private final StubServer server;
    /** Alerts by ian: id to the alert's JSON (AlertConfigurationTransport). */
    public final Map<Long, Map<Long, ObjectNode>> alerts = new ConcurrentHashMap<>();

    public AlertsHandler(StubServer server) {
        this.server = server;
    }

    public Map<Long, ObjectNode> alerts(long ian) {
        return alerts.computeIfAbsent(ian, i -> new LinkedHashMap<>());
    }

    /** The site's alert of that name, or null. */
    public ObjectNode alert(long ian, String name) {
        Map<Long, ObjectNode> m = alerts(ian);
        synchronized (m) {
            for (ObjectNode a : m.values()) {
                if (a.path("name").asText().equals(name)) return a;
            }
        }
        return null;
    }

    /**
     * The server's part when a camera joins the site: its camera-motion alert (event type 339) naming it,
     * enabled at any time, which the camera's motion settings edit; a video doorbell (model SCD…, as the app's
     * CameraModel reads it) also gets its ring alert (event type 672), which its ring settings edit. They go out
     * with the site's next ibpConfig.
     */
    public void cameraAdded(long ian, long cameraId, String cameraName) {
        cameraAlert(ian, cameraId, cameraName + " motion", 339);
        if (server.cameras.find(ian, cameraId).model.startsWith("SCD")) cameraAlert(ian, cameraId, cameraName + " ring", 672);
    }

    private void cameraAlert(long ian, long cameraId, String name, int eventType) {
        Map<Long, ObjectNode> siteAlerts = alerts(ian);
        synchronized (siteAlerts) {
            long id = siteAlerts.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
            ObjectNode a = StubServer.JSON.createObjectNode().put("id", id).put("homeId", ian)
                    .put("name", name).put("eventType", eventType).put("eventGroup", eventType)
                    .put("anyTime", true).put("startTime", 0).put("endtime", 0).put("doesOccur", true)
                    .put("enabled", true).put("systemGenerated", true).put("alwaysRecordMedia", false).put("armState", 0);
            for (String day : new String[] {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
                a.put(day, true);
            }
            a.putArray("auxData");
            a.putArray("alertCameraList").add(cameraId);
            a.putArray("alertUserList");
            siteAlerts.put(id, a);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        RestHandler.RestSession session = server.rest.session(ex);
        if (session == null) {
            StubServer.send(ex, 401, Map.of("error", "Not signed in"));
            return;
        }
        if (path.endsWith("/platform/eventTypes")) {
            StubServer.send(ex, 200, Map.of("eventTypeList", eventTypes()));
            return;
        }
        Matcher m = PATH.matcher(path);
        if (!m.matches()) {
            StubServer.send(ex, 404, Map.of("error", "No stand-in for " + path));
            return;
        }
        long ian = Long.parseLong(m.group(1));
        RestHandler.Subscriber sub = server.rest.subscribers.get(session.username);
        if (sub == null || !sub.ians.contains(ian)) {
            StubServer.send(ex, 403, Map.of("error", "Not your account"));
            return;
        }
        Map<Long, ObjectNode> siteAlerts = alerts(ian);
        String method = ex.getRequestMethod();
        int code;
        long id = m.group(2).equals("add") ? -1 : Long.parseLong(m.group(2));
        synchronized (siteAlerts) {
            if (method.equals("DELETE")) {
                code = siteAlerts.remove(id) == null ? 404 : 200;
            } else if (method.equals("POST")) {
                JsonNode body = StubServer.JSON.readTree(StubServer.body(ex)).path("AlertConfig");
                if (!body.isObject() || body.path("name").asText("").trim().isEmpty() || body.path("eventType").asInt(0) == 0) {
                    code = 400;
                } else if (id >= 0 && !siteAlerts.containsKey(id)) {
                    code = 404;
                } else {
                    if (id < 0) id = siteAlerts.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
                    ObjectNode alert = (ObjectNode) body.deepCopy();
                    alert.put("id", id);
                    alert.put("homeId", ian);
                    siteAlerts.put(id, alert);
                    code = 200;
                }
            } else {
                code = 405;
            }
        }
        if (code != 200) {
            StubServer.send(ex, code, Map.of("error", "Alert request failed", "code", code));
            return;
        }
        StubServer.send(ex, 200, Map.of("id", id));
        server.cameras.changed(ian); // ibpConfig, then the cameras' state, which the app's cameras taken anew from it lack
    }

    // ---- push: the site's alerts in ibpConfig ----

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        return false;
    }

    @Override
    public void ibpConfig(PushHandler.Site site, Map<String, Object> ibpConfig) {
        Map<Long, ObjectNode> siteAlerts = alerts(site.ian);
        synchronized (siteAlerts) {
            ibpConfig.put("alertConfigList", new ArrayList<>(siteAlerts.values()));
        }
    }

    /** The alert triggers' event types that the history numbers otherwise: system armed, system disarmed. */
    private static final Map<Integer, Integer> HISTORY_TYPES = Map.of(9, DashboardPush.ARMED, 10, DashboardPush.DISARMED);

    /** The event types that the app's alert triggers and trouble categories name (id, description, title). */
    private static List<Map<String, Object>> eventTypes() throws IOException {
        Map<Integer, Map<String, Object>> types = new LinkedHashMap<>();
        JsonNode groups = StubServer.JSON.readTree(new File("src/main/assets/sharedresources/alertConfigTriggerCategories.json"));
        for (JsonNode group : groups) {
            for (JsonNode category : group.path("triggerCategories")) {
                // a category that names its event type itself (the troubles, with no triggers) is its one trigger
                boolean own = category.has("eventType");
                for (JsonNode t : own ? List.of(category) : category.path("triggers")) {
                    // an arm and a disarm are logged under the history's numbers (DashboardPush); a trigger for some
                    // sensor types (motion, glass break, smoke, fire) only picks an alert: its number is another event's
                    int id = HISTORY_TYPES.getOrDefault(t.path("eventType").asInt(), t.path("eventType").asInt());
                    if (id == 0 || types.containsKey(id) || t.has("sensorTypes")) continue;
                    String name = t.path(own ? "triggerCategoryName" : "triggerName").asText();
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("eventTypeId", id);
                    e.put("description", name);
                    e.put("notificationAllowed", true);
                    e.put("alarmEvent", group.path("triggerCategoryGroup").asText().contains("Alarm")
                            && category.path("triggerCategoryName").asText().contains("Alarm"));
                    e.put("csrOnly", false);
                    e.put("emailString", name);
                    e.put("uiTitle", name);
                    e.put("uiSubtext", (own ? group.path("triggerCategoryGroup") : category.path("triggerCategoryName")).asText());
                    types.put(id, e);
                }
            }
        }
        return new ArrayList<>(types.values());
    }
}
